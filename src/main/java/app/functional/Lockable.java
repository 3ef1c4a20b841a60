package app.functional;

/**
 * Lockable
 * To acquire lock or to release lock for objects
 */
public interface Lockable {

    /**
     * Each lock should be matched by a later unlock on the same object.
     */
    void lock();

    void unlock();

}
