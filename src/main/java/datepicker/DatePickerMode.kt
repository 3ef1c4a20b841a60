package datepicker

/** What the month/year picker asks for: a month of a year, or a year alone. */
enum class DatePickerMode {
    MONTH_AND_YEAR,
    YEAR_ONLY,
}
