package wo

/** Reads single messages from the system's message providers, for the backup. */
interface CursorToSingleMessage
