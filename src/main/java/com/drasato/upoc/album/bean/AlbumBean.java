package com.drasato.upoc.album.bean;

/**
 * One album of a class's album list. type is the album kind, sent as photoType when it is opened:
 * 0 all photos, 1 the class album, 2 a teacher's, 3 a student's. typeName and titleCount make the
 * header of its group, code is the teacher or student code (empty for 0 and 1), count the number
 * of photos and newestUrl the address of the latest photo, used as the cover.
 */
public class AlbumBean {
    private String code;
    private String name;
    private int type;
    private String typeName;
    private int count;
    private int titleCount;
    private String newestUrl;

    public AlbumBean() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTitleCount() {
        return titleCount;
    }

    public void setTitleCount(int titleCount) {
        this.titleCount = titleCount;
    }

    public String getNewestUrl() {
        return newestUrl;
    }

    public void setNewestUrl(String newestUrl) {
        this.newestUrl = newestUrl;
    }
}
