/*
 * Timing helper bound to one SMIL element, as ParElement creates for itself.
 */
package app.smil;

public final class TimingElement extends TimingBase {
    TimingElement(SmilElement element) {
        super(element);
    }
}
