/*
 * MediaElement subclass that SmilDocument.createElement builds for ref tags.
 */
package app.smil;

public final class RefElement extends MediaElement {
    RefElement(SmilDocument document, String name) {
        super(document, name);
    }
}
