package dialog

/** One choice of an option list: its label and the value it stands for. */
data class OptionItem(val title: String, val id: Int)
