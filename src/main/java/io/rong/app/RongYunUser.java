package io.rong.app;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Local cache of an IM user's or group's name and portrait, keyed by its IM id (column "id"),
 * so the chat screens can show them without asking the server again.
 */
@DatabaseTable
public class RongYunUser {

    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String name;
    /**
     * Portrait address as text; may be empty.
     */
    @DatabaseField
    private String portraitUri;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }
}
