package syncing;

import app.sync.ContactRepository;
import app.sync.SyncRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The last step of the sync started when the app has just become the default SMS app: the MMS
 * parts are read again from the provider, then onDone runs.
 */
public final class SyncStarter {
    private SyncStarter() {
    }

    public static void start(SyncRepository repository, Function0<Unit> onDone) {
        ((ContactRepository) repository).syncParts().invokeOnCompletion(cause -> onDone.invoke());
    }
}
