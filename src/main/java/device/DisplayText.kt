package device

/** A name as shown to the user (a SIM's display name): surrounding blanks removed. */
fun String.formatForDisplay(): String = trim()
