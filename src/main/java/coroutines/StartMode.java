/*
 * Lists four start modes as plain constants, with no fields or behavior.
 */
package coroutines;

public enum StartMode {
    DEFAULT,
    LAZY,
    ATOMIC,
    UNDISPATCHED;
}
