/*
 * Par element that owns a TimingElement bound to itself. Its upper-cased name is lower-cased again
 * by SmilElement, so the stored name is lower case.
 */
package app.smil;

public final class ParElement extends SmilElement {

    public final TimingElement timing = new TimingElement(this);

    public ParElement(SmilDocument document, String name) {
        super(document, name.toUpperCase());
    }
}
