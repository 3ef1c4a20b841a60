/*
 * Builds a SMIL DOM in which createElement maps tag names to element subclasses without regard to
 * case. The accessors create missing structure on demand: getDocumentElement ensures a smil root,
 * and getOrCreateLayout builds on it to ensure a head and a layout inside that head. Calling
 * either accessor can therefore change the tree.
 */
package app.smil;

import dom.BaseDocument;
import dom.ElementNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import smilapi.SmilElementApi;

public final class SmilDocument extends BaseDocument {

    @Override
    public final SmilElementApi getDocumentElement()
    {
        Node firstChild = getFirstChild();
        // A missing first child, or one that is not a SMIL element, causes a new smil element to
        // be appended and returned.
        if (firstChild == null || !(firstChild instanceof SmilElementApi)) {
            Element smil = createElement("smil");
            appendChild(smil);
            firstChild = smil;
        }

        return (SmilElementApi) firstChild;
    }

    public final LayoutElement getOrCreateLayout()
    {
        ElementNode element = (ElementNode)this.getDocumentElement();
        Node node = element.getFirstChild();
        // Whatever SMIL element comes first under the root is treated as the head, whatever its
        // name. A head is created only when that first child is missing or is not a SMIL element.
        if (node == null || !(node instanceof SmilElementApi)) {
            Element head = createElement("head");
            element.appendChild(head);
            node = head;
        }

        element = (ElementNode)((SmilElementApi)node);
        node = element.getFirstChild();

        // The search is by type, not by name, and stops at the first LayoutElement. If there is
        // none, a new layout is appended at the end of the head.
        while(node != null && !(node instanceof LayoutElement)) {
            node = node.getNextSibling();
        }

        LayoutElement layout;
        if (node == null) {
            layout = new LayoutElement(this, "layout");
            element.appendChild(layout);
            node = layout;
        }

        layout = (LayoutElement)node;
        return layout;
    }

    @Override
    public final Element createElement(String name) {
        // Names are lower-cased before matching, so IMG and img both give a MediaElement. Text,
        // vcard, img and video share MediaElement, and unknown names become a plain SmilElement.
        final String lowerName = name.toLowerCase();
        final SmilElement element;
        switch (lowerName) {
            case "root-layout":
                element = new RootLayoutElement(this, lowerName);
                break;
            case "layout":
                element = new LayoutElement(this, lowerName);
                break;
            case "region":
                element = new RegionElement(this, lowerName);
                break;
            case "text":
            case "vcard":
            case "img":
            case "video":
                element = new MediaElement(this, lowerName);
                break;
            case "par":
                element = new ParElement(this, lowerName);
                break;
            case "audio":
                element = new AudioElement(this, lowerName);
                break;
            case "ref":
                element = new RefElement(this, lowerName);
                break;
            default:
                element = new SmilElement(this, lowerName);
                break;
        }

        return element;
    }
}
