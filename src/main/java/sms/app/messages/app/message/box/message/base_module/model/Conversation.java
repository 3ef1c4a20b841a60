package sms.app.messages.app.message.box.message.base_module.model;

import android.telephony.PhoneNumberUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.ArrayList;

/**
 * One thread as the home list shows it. id is the provider's thread id (content://mms-sms threads);
 * recipients, lastMessage, snippet, date and unread follow the thread's messages; archived,
 * pinned, blocked, draft and messageCatType are the app's own state for the thread.
 */
@Entity(tableName = "conversations")
public class Conversation {
    @PrimaryKey
    private long id = 0L;
    private ArrayList<Recipient> recipients = new ArrayList<>();
    private Message lastMessage = null;
    private String draft = "";
    private long date = 0L;
    private String snippet = "";
    private String title = "";
    private boolean unread = false;
    private boolean notified = false;
    @ColumnInfo(index = true)
    private boolean archived = false;
    @ColumnInfo(index = true)
    private boolean pinned = false;
    @ColumnInfo(index = true)
    private boolean blocked = false;
    private String blockReason = null;
    private int messageCatType = 0;
    private String otpCode = null;
    private int simId = -1;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ArrayList<Recipient> getRecipients() {
        return recipients;
    }

    public void setRecipients(ArrayList<Recipient> recipients) {
        this.recipients = recipients;
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean getNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    public boolean getArchived() {
        return archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public boolean getPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean getBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public String getBlockReason() {
        return blockReason;
    }

    public void setBlockReason(String blockReason) {
        this.blockReason = blockReason;
    }

    public int getMessageCatType() {
        return messageCatType;
    }

    public void setMessageCatType(int messageCatType) {
        this.messageCatType = messageCatType;
    }

    public String getOtpCode() {
        return otpCode;
    }

    public void setOtpCode(String otpCode) {
        this.otpCode = otpCode;
    }

    public int getSimId() {
        return simId;
    }

    public void setSimId(int simId) {
        this.simId = simId;
    }

    /** Set on the placeholder rows that stand for an ad in a list; "AD" for those. */
    @Ignore
    private String adMarker = "";

    public Conversation() {
    }

    public String isAd() {
        return adMarker;
    }

    public void setAdMarker(String adMarker) {
        this.adMarker = adMarker;
    }

    /**
     * True when the title is only a phone number: one recipient without a contact whose address is
     * a well-formed number (so it can be added as a contact).
     */
    public boolean getTitleCheck() {
        if (recipients.size() != 1) {
            return false;
        }
        Recipient recipient = recipients.get(0);
        return recipient.getContact() == null && PhoneNumberUtils.isWellFormedSmsAddress(recipient.getAddress());
    }
}
