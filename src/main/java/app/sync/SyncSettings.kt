package app.sync

/**
 * The last step of the full sync started from Settings (after messages and conversations): the
 * MMS parts are read again from the provider; [onDone] runs when that pass has finished.
 */
fun observeSync(repository: SyncRepository, onDone: () -> Unit) {
    (repository as ContactRepository).syncParts().invokeOnCompletion { onDone() }
}
