/*
 * Two logging modes: errors only, or everything.
 */
package realm.config;

public enum LogMode {
    ERROR,
    ALL
}
