package callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The callbacks HomeCallback hands to HomeViewModel.setReadState after a read/unread swipe. The
 * list row is updated by the caller, so both only complete the call.
 */
public final class ReadStateCallback extends Lambda<Unit> implements Function0<Unit> {
    public static final ReadStateCallback MARK_READ = new ReadStateCallback();
    public static final ReadStateCallback MARK_UNREAD = new ReadStateCallback();

    private ReadStateCallback() {
        super(0);
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
