package app.backup

import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Posted by BackupWorker a second after the backup file is named: a backup stopped by then leaves
 * no partial file behind and the service returns to idle.
 */
class BackupTimeoutRunnable(
    private val service: BackupService,
    private val fileRef: Ref.ObjectRef<File>,
    private val stopFlag: Ref.BooleanRef,
) : Runnable {
    override fun run() {
        if (stopFlag.element) {
            fileRef.element?.delete()
            service.stopAndCleanup()
        }
    }
}
