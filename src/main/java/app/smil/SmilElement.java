/*
 * Base SMIL element over BaseElement implementing SmilElementApi. Every name is lower-cased on
 * construction, so tag names are always stored in lower case.
 */
package app.smil;

import dom.BaseElement;

import smilapi.SmilElementApi;

public class SmilElement extends BaseElement implements SmilElementApi {

    public SmilElement(SmilDocument document, String name) {
        super(document, name.toLowerCase());
    }
}
