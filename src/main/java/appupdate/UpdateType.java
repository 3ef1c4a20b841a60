/*
 * The two kinds of in-app update, flexible and immediate, with no further data.
 */
package appupdate;

public enum UpdateType {
    FLEXIBLE,
    IMMEDIATE;

    UpdateType() {
    }
}
