/*
 * Holds one message row for Room, plus the derived views the UI reads. isSms and isMms branch on
 * the type string, and isMe, isFailedMessage and getText each pick the SMS or the MMS rule from
 * that branch. The full-argument constructor lets callers set any subset of fields through a
 * bitmask. Room uses the no-argument one, because the other is @Ignore. parts is not a column
 * here, so getText falls back to body until parts are filled in.
 */
package sms.app.messages.app.message.box.message.base_module.model;

import android.provider.Telephony;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.ArrayList;

/**
 * One SMS or MMS as the app keeps it. contentId is the message's row id in the system provider
 * (content://sms or content://mms; type "sms" or "mms" tells which), id the local row id, boxId the
 * provider's box (Telephony.Sms.MESSAGE_TYPE_* or Telephony.Mms.MESSAGE_BOX_*). The parts of an
 * MMS are kept in their own table and filled in by the repositories.
 */
@Entity(tableName = "messages")
public class Message {
    @PrimaryKey(autoGenerate = true)
    private long id = 0L;
    @ColumnInfo(index = true)
    private long threadId = 0L;
    /**
     * compareSender matches received messages by exact string equality, so differently formatted
     * numbers count as different senders.
     */
    private String address = "";
    /**
     * The meaning depends on type: an SMS message type for "sms", an MMS box for "mms". isMe and
     * isFailedMessage read it accordingly.
     */
    private int boxId = 0;
    /**
     * Only "sms" and "mms" are recognised. With the empty default, isSms and isMms are both false,
     * and the SMS rules of isMe, isFailedMessage and getText apply.
     */
    private String type = "";
    private long date = 0L;
    private long dateSent = 0L;
    private boolean read = false;
    private boolean seen = false;
    private boolean locked = false;
    private int subId = -1;
    private boolean starred = false;
    private String body = "";
    private int errorCode = 0;
    /**
     * Starts at STATUS_NONE instead of 0, since 0 is STATUS_COMPLETE and would read as delivered.
     */
    private int deliveryStatus = Telephony.Sms.STATUS_NONE;
    private String subject = "";
    private String otpCode = null;
    private int messageCatType = 0;
    /**
     * isFailedMessage reads this only for MMS.
     */
    private int errorType = 0;
    private int messageSize = 0;
    private int mmsStatus = 0;
    private int mmsMessageType = 0;
    private String uri = "";
    /**
     * Not stored in this table. After Room loads a row it stays an empty list until parts are
     * attached.
     */
    @Ignore
    private ArrayList<MmsPart> parts = new ArrayList<>();
    private String contentType = "";

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getThreadId() {
        return threadId;
    }

    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getBoxId() {
        return boxId;
    }

    public void setBoxId(int boxId) {
        this.boxId = boxId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getDateSent() {
        return dateSent;
    }

    public void setDateSent(long dateSent) {
        this.dateSent = dateSent;
    }

    public boolean getRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean getSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public boolean getLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getSubId() {
        return subId;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public boolean getStarred() {
        return starred;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(int deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getOtpCode() {
        return otpCode;
    }

    public void setOtpCode(String otpCode) {
        this.otpCode = otpCode;
    }

    public int getMessageCatType() {
        return messageCatType;
    }

    public void setMessageCatType(int messageCatType) {
        this.messageCatType = messageCatType;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public int getMessageSize() {
        return messageSize;
    }

    public void setMessageSize(int messageSize) {
        this.messageSize = messageSize;
    }

    public int getMmsStatus() {
        return mmsStatus;
    }

    public void setMmsStatus(int mmsStatus) {
        this.mmsStatus = mmsStatus;
    }

    public int getMmsMessageType() {
        return mmsMessageType;
    }

    public void setMmsMessageType(int mmsMessageType) {
        this.mmsMessageType = mmsMessageType;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public ArrayList<MmsPart> getParts() {
        return parts;
    }

    public void setParts(ArrayList<MmsPart> parts) {
        this.parts = parts;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Indexed so a message can be found by its provider row id. The full-argument constructor
     * leaves it at 0.
     */
    @ColumnInfo(index = true)
    private long contentId = 0L;

    /**
     * Room builds rows through this constructor, and every field starts at its initialiser.
     */
    public Message() {
    }

    /**
     * Every field, then the Kotlin-style default mask the callers pass (bit n set: field n keeps its
     * default) and an unused marker.
     */
    @Ignore
    public Message(
            long id,
            long threadId,
            String address,
            int boxId,
            String type,
            long date,
            long dateSent,
            boolean read,
            boolean seen,
            boolean locked,
            int subId,
            boolean starred,
            String body,
            int errorCode,
            int deliveryStatus,
            String subject,
            String otpCode,
            int messageCatType,
            int errorType,
            int messageSize,
            int mmsStatus,
            int mmsMessageType,
            String uri,
            ArrayList<MmsPart> parts,
            String contentType,
            int mask,
            Object marker) {
        // A set bit n keeps field n at its initialiser. For example, mask 0x1001 (bits 0 and 12)
        // keeps id 0 and body "" and copies every other argument.
        if ((mask & (1 << 0)) == 0) this.id = id;
        if ((mask & (1 << 1)) == 0) this.threadId = threadId;
        // A null string becomes "", so the non-null defaults hold even when a caller passes null
        // with the bit clear.
        if ((mask & (1 << 2)) == 0) this.address = address != null ? address : "";
        if ((mask & (1 << 3)) == 0) this.boxId = boxId;
        if ((mask & (1 << 4)) == 0) this.type = type != null ? type : "";
        if ((mask & (1 << 5)) == 0) this.date = date;
        if ((mask & (1 << 6)) == 0) this.dateSent = dateSent;
        if ((mask & (1 << 7)) == 0) this.read = read;
        if ((mask & (1 << 8)) == 0) this.seen = seen;
        if ((mask & (1 << 9)) == 0) this.locked = locked;
        if ((mask & (1 << 10)) == 0) this.subId = subId;
        if ((mask & (1 << 11)) == 0) this.starred = starred;
        if ((mask & (1 << 12)) == 0) this.body = body != null ? body : "";
        if ((mask & (1 << 13)) == 0) this.errorCode = errorCode;
        if ((mask & (1 << 14)) == 0) this.deliveryStatus = deliveryStatus;
        if ((mask & (1 << 15)) == 0) this.subject = subject != null ? subject : "";
        // otpCode is copied as passed, null included, unlike the string fields around it.
        if ((mask & (1 << 16)) == 0) this.otpCode = otpCode;
        if ((mask & (1 << 17)) == 0) this.messageCatType = messageCatType;
        if ((mask & (1 << 18)) == 0) this.errorType = errorType;
        if ((mask & (1 << 19)) == 0) this.messageSize = messageSize;
        if ((mask & (1 << 20)) == 0) this.mmsStatus = mmsStatus;
        if ((mask & (1 << 21)) == 0) this.mmsMessageType = mmsMessageType;
        if ((mask & (1 << 22)) == 0) this.uri = uri != null ? uri : "";
        // A null list becomes a new empty list, so getText can loop over parts without a null
        // check.
        if ((mask & (1 << 23)) == 0) this.parts = parts != null ? parts : new ArrayList<>();
        if ((mask & (1 << 24)) == 0) this.contentType = contentType != null ? contentType : "";
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public boolean isSms() {
        return "sms".equals(type);
    }

    public boolean isMms() {
        return "mms".equals(type);
    }

    /** Outgoing (sent, queued, outbox, failed, draft) rather than received. */
    public boolean isMe() {
        // MMS: anything outside the inbox (sent, outbox, drafts and so on) counts as outgoing. The
        // ALL box is excluded too.
        if (isMms()) {
            return boxId != Telephony.Mms.MESSAGE_BOX_INBOX && boxId != Telephony.Mms.MESSAGE_BOX_ALL;
        }
        // SMS, and any other type: the same rule with SMS message types. For example, boxId 2
        // (sent) gives true and 1 (inbox) gives false.
        return boxId != Telephony.Sms.MESSAGE_TYPE_INBOX && boxId != Telephony.Sms.MESSAGE_TYPE_ALL;
    }

    /** Whether [other] comes from the same sender: both sent by the user, or both received from the same address. */
    public boolean compareSender(Message other) {
        // If either message is outgoing, they match only when both are. Addresses are not compared
        // for outgoing messages.
        if (isMe() || other.isMe()) {
            return isMe() && other.isMe();
        }
        // A received pair matches only on identical address strings. A null address never matches.
        return address != null && address.equals(other.getAddress());
    }

    public boolean isFailedMessage() {
        if (isMms()) {
            // permanent error types and above count as failed, transient ones below them do not.
            return errorType >= Telephony.MmsSms.ERR_TYPE_GENERIC_PERMANENT;
        }
        // For SMS only the FAILED box counts; errorCode is not consulted.
        return boxId == Telephony.Sms.MESSAGE_TYPE_FAILED;
    }

    /** The text to show: the SMS body, or the subject and the text parts of an MMS. */
    public String getText() {
        if (!isMms()) {
            return body;
        }
        StringBuilder text = new StringBuilder();
        // A blank subject is skipped, but a non-blank one is appended untrimmed.
        if (!subject.trim().isEmpty()) {
            text.append(subject);
        }
        for (MmsPart part : parts) {
            // Only text/plain parts with text are added, each on its own line. For example,
            // subject "Hi" with parts "a" and "b" gives "Hi\na\nb".
            if ("text/plain".equals(part.getType()) && part.getText() != null) {
                if (text.length() > 0) text.append('\n');
                text.append(part.getText());
            }
        }
        // With no subject and no text parts the result falls back to body, so an MMS whose parts
        // are not loaded still shows its body.
        return text.length() > 0 ? text.toString() : body;
    }
}
