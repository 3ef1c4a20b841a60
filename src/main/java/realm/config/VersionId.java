package realm.config;

import qg.u0_2;

/**
 * A VersionId holds a non-negative version number for a realm.
 * Higher number means later versions.
 * Use [VersionId.compareVersion(VersionId)] to compare whether one version is greater, equal or less than another version.
 */
public final class VersionId implements Comparable {
    private final long version;

    /**
     * Negative versions are rejected with IllegalArgumentException; zero is allowed.
     */
    public VersionId(long j) {
        this.version = j;
        boolean z = j >= 0;
        if (!z) {
            throw new IllegalArgumentException(android.support.v4.media.session.b_2.i("'version' must both be numbers >= 0. It was: ", j));
        }
    }

    public final int compareVersion(VersionId other) {
        u0_2.m(other, "other");
        long j = this.version;
        long j2 = other.version;
        // Comparing instead of subtracting always gives exactly 1, -1 or 0 and cannot overflow,
        // e.g. Long.MAX_VALUE against 0 gives 1.
        return j > j2 ? 1 : j < j2 ? -1 : 0;
    }

    public final long getVersion() {
        return this.version;
    }

    @Override
    public final int compareTo(Object obj) {
        // Comparing with anything other than a VersionId throws ClassCastException.
        return compareVersion((VersionId) obj);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VersionId)) {
            return false;
        }
        return this.version == ((VersionId) obj).version;
    }

    @Override
    public final int hashCode() {
        long j = this.version;
        // Folds the high and low 32 bits together with XOR, the same way Long.hashCode does.
        return (int) (j ^ (j >>> 32));
    }

    @Override
    public final String toString() {
        return "VersionId(version=" + this.version + ')';
    }
}
