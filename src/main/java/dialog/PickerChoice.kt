package dialog

/** The answer of the number picker: not chosen yet (or cancelled), this time only, or always (default number). */
enum class PickerChoice {
    CANCEL,
    JUST_ONCE,
    ALWAYS
}
