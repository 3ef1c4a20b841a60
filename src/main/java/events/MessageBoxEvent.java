/*
 * Event carrying a content id and a box id, set in the constructor after the field initializers
 * have already run.
 */
package events;

public final class MessageBoxEvent extends AppEvent {
    public MessageBoxEvent(long contentId, int boxId) {
        this.contentId = contentId;
        this.boxId = boxId;
    }

    private long contentId = 0;
    private int boxId = 0;

    public int getBoxId() {
        return boxId;
    }

    public long getContentId() {
        return contentId;
    }
}
