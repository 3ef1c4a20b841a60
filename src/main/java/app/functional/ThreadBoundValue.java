package app.functional;

/**
 * ThreadBoundValue
 * Provides value, if it is available only to the thread
 * where it was created.
 * It saves thread reference on creation to compare invocation later.
 */
public final class ThreadBoundValue {

    private final Thread thread;
    private final Object value;

    public ThreadBoundValue(Object value) {
        this.value = value;
        // Records the creating thread; hasValue compares threads by identity, so only this thread
        // can read the value.
        this.thread = Thread.currentThread();
    }

    /**
     * @return the stored value
     * @throws IllegalStateException if {@link #hasValue()} is <code>false</code>
     */
    public final Object getValue() {
        // Other threads get an exception even when the stored value is null.
        if (!hasValue()) {
            throw new IllegalStateException("No value in this thread (hasValue should be checked before)");
        }
        return value;
    }

    /**
     * @return <code>true</code> if called from the thread that created this object
     */
    public final boolean hasValue() {
        return this.thread == Thread.currentThread();
    }
}
