// Stand-in for the GoKuai (Yunku) cloud-drive SDK (not served by any registry; the cloud drive is a
// service that cannot be had here): what the local store knows of one stored file or folder. Its
// URLs are file:// URLs of the stored copy.
package com.gokuai.yunkuandroidsdk.data;

import java.io.File;

public class FileData {
    private final String fullpath;
    private final boolean dir;
    private final long filesize;
    private final String uuidHash;
    private final String thumbSmall;

    public FileData(String fullpath, File stored, String uuidHash) {
        this.fullpath = fullpath;
        this.dir = stored.isDirectory();
        this.filesize = dir ? 0 : stored.length();
        this.uuidHash = uuidHash;
        this.thumbSmall = dir ? "" : stored.toURI().toString();
    }

    /** The address of the stored file (the local store keeps no smaller copy). */
    public String getThumbSmall() {
        return thumbSmall;
    }

    /** The SHA-1 of the file's content, in hex; empty for a folder. */
    public String getUuidHash() {
        return uuidHash;
    }

    @Override
    public String toString() {
        return "FileData{fullpath=" + fullpath + ", dir=" + dir + ", filesize=" + filesize
                + ", uuidHash=" + uuidHash + ", thumbSmall=" + thumbSmall + "}";
    }
}
