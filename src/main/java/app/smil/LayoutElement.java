/*
 * Layout element of a SMIL head; getRootLayout returns its root-layout child and attaches a new
 * one through the owner document when none exists.
 */
package app.smil;

import dom.NodeListImpl;

public final class LayoutElement extends SmilElement {

    public final RootLayoutElement getRootLayout() {
        final NodeListImpl childNodes = (NodeListImpl) getChildNodes();
        final int length = childNodes.getLength();
        RootLayoutElement rootLayout = null;

        // All children are scanned and the last one named root-layout is kept, so a later
        // duplicate wins. The cast assumes such a child was built by SmilDocument.createElement.
        for (int i = 0; i < length; i++) {
            if (childNodes.item(i).getNodeName().equals("root-layout")) {
                rootLayout = (RootLayoutElement) childNodes.item(i);
            }
        }

        if (rootLayout == null) {
            // No root-layout child yet: a default one is created and attached.
            rootLayout = (RootLayoutElement) ((SmilDocument) ownerDocument).createElement("root-layout");
            appendChild(rootLayout);
        }
        return rootLayout;
    }

    LayoutElement(SmilDocument document, String name) {
        super(document, name);
    }
}
