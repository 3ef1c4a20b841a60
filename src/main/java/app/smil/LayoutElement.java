package app.smil;

import dom.NodeListImpl;

public final class LayoutElement extends SmilElement {

    public final RootLayoutElement getRootLayout() {
        final NodeListImpl childNodes = (NodeListImpl) getChildNodes();
        final int length = childNodes.getLength();
        RootLayoutElement rootLayout = null;

        // The loop does not stop early, so the last "root-layout" child wins.
        for (int i = 0; i < length; i++) {
            // Matched by node name, then cast; a child with that name that is not a
            // RootLayoutElement throws ClassCastException.
            if (childNodes.item(i).getNodeName().equals("root-layout")) {
                rootLayout = (RootLayoutElement) childNodes.item(i);
            }
        }

        if (rootLayout == null) {
            // A root-layout element is created, but the missing one is still reported as an error.
            ((SmilDocument) ownerDocument).createElement("root-layout");
            throw new IllegalStateException("Uninitialized.".toString());
        } else {
            return rootLayout;
        }
    }

    protected LayoutElement() {
        super(null, null);
    }
}
