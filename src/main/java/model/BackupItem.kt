package model

/** The entries of a backup file (BackupWorker's items) are the backup's messages. */
typealias BackupItem = mo.Message
