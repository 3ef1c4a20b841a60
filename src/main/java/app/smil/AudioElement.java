/*
 * SmilElement subclass that SmilDocument builds for audio tags and that MediaElement extends.
 */
package app.smil;

public class AudioElement extends SmilElement {
    private static final boolean LOCAL_LOGV = false;

    AudioElement(SmilDocument document, String name) {
        super(document, name);
    }
}
