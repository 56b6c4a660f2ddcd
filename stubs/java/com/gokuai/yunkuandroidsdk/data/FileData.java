// Stand-in for the GoKuai (Yunku) cloud-drive SDK (not served by any registry; the cloud drive is a
// service that cannot be had here): what the local store knows of one stored file or folder. Its
// address: while the upoc.server setting names the backend stand-in, which serves the store's
// files at /gokuai/<fullpath> (and answers GoKuai's download_url call), an http URL there, with the
// content hash as its query (the app appends "&size=..." to photo URLs); else a file:// URL of the
// stored copy.
package com.gokuai.yunkuandroidsdk.data;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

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
        this.thumbSmall = dir ? "" : address(fullpath, stored, uuidHash);
    }

    private static String address(String fullpath, File stored, String hash) {
        String server = System.getProperty("upoc.server");
        if (server == null || server.trim().isEmpty()) {
            return stored.toURI().toString();
        }
        StringBuilder url = new StringBuilder(server.trim().replaceAll("/+$", "")).append("/gokuai");
        try {
            for (String part : fullpath.split("/")) {
                url.append('/').append(URLEncoder.encode(part, "UTF-8").replace("+", "%20"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return url.append("?hash=").append(hash).toString();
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
