/*
 * AudioElement subclass used for text, vcard, img and video tags, with a private Region slot.
 */
package app.smil;

import smilapi.Region;

public class MediaElement extends AudioElement {
    private Region mRegion;

    MediaElement(SmilDocument document, String name) {
        super(document, name);
    }
}
