package coroutines;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.BlockingEventLoop;

/**
 * Holds the event loop of the current thread.
 */
public abstract class ThreadEventLoop {
    private static final ThreadLocal<EventLoop> ref = new ThreadLocal<>();

    /**
     * Each thread sees only its own loop; returns null until one is set.
     */
    public static EventLoop getRef() {
        return ref.get();
    }

    // creates a blocking event loop for this thread on first use
    public static EventLoop getOrCreateRef() {
        ThreadLocal<EventLoop> threadLocal = ref;
        EventLoop eventLoop = threadLocal.get();
        if (eventLoop == null) {
            eventLoop = new BlockingEventLoop(Thread.currentThread());
            threadLocal.set(eventLoop);
        }
        return eventLoop;
    }


    /**
     * Drops this thread's loop; the next getOrCreateRef call then creates a new one.
     */
    public static void clearRef() {
        ref.set(null);
    }

    public static void setRef(EventLoop eventLoop) {
        ref.set(eventLoop);
    }
}
