package io.rong.app;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A group conversation in which the user was @-mentioned: tagid is the group's IM id (column
 * "tagid"), read turns true once the user has opened the conversation.
 */
@DatabaseTable
public class AtHistoryBean {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String tagid;
    @DatabaseField
    private boolean read;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
