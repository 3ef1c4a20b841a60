package app.data.update

/** Where DataUpdater persists new data before it holds it. */
interface DataWriter {
    suspend fun writeData(newData: Any?)
}
