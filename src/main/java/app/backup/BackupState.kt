package app.backup

/** What the backup is doing, shown by the backup screen (CallbackAdapter kind 7). */
sealed class BackupState(private val loading: Boolean) {
    fun isLoading(): Boolean = loading
}

/** Nothing running. */
class BackupIdleState : BackupState(false)

/** [progress] of [max] messages gathered. */
class BackupProgressState(private val max: Int, private val progress: Int) : BackupState(false) {
    fun getMax(): Int = max
    fun getProgress(): Int = progress
}

/** Writing the file. */
class LoadingState : BackupState(true)

/** The file is written. */
class BackupSuccessState : BackupState(false)
