/*
 * Marker interface that adds nothing beyond VersionIdHolder's version accessor.
 */
package realm.config;

public interface RealmConfigMarker extends VersionIdHolder {
}
