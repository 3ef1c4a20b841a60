package realm.config;

/**
 * Common interface for classes that hold an instance of [VersionId].
 */
public interface VersionIdHolder {
    /**
     * Returns the held version; VersionId itself guarantees it is never negative.
     */
    VersionId getVersionId();
}
