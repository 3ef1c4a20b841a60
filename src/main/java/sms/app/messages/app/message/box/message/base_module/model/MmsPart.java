package sms.app.messages.app.message.box.message.base_module.model;

import android.net.Uri;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One part of an MMS (content://mms/part): id is the part's row id, messageId the MMS row id
 * (Message.contentId), type its MIME type, seq its order, name its file name, text the text of a
 * text part and data the file path of a binary part.
 */
@Entity(tableName = "mms_parts")
public class MmsPart {
    @PrimaryKey
    private long id = 0L;
    @ColumnInfo(index = true)
    private long messageId = 0L;
    private String type = "";
    private int seq = -1;
    private String name = null;
    private String text = null;
    private String data = null;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public MmsPart() {
    }

    @Ignore
    public MmsPart(long id, long messageId, String type, int seq, String name,
            String text, String data) {
        this.id = id;
        this.messageId = messageId;
        this.type = type;
        this.seq = seq;
        this.name = name;
        this.text = text;
        this.data = data;
    }

    /** The provider uri of the part's content. */
    public Uri getUri() {
        return Uri.parse("content://mms/part/" + id);
    }
}
