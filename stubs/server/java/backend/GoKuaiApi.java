// Stand-in for the GoKuai cloud drive's download side (a service that cannot be had here). The
// app's GoKuai stand-in (stubs/java/com/gokuai) keeps uploaded files in one local folder (the system
// property gokuai.dir, else java.io.tmpdir/gokuai) at their cloud path; this serves them at
// /gokuai/<fullpath> and answers the app's `1/file/download_url` call (GoKuai's API host is pointed
// here like the app's own hosts) with that URL, or with GoKuai's error shape when nothing is stored
// at the path.
package backend;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import static backend.Api.*;

class GoKuaiApi {
    static void register(BackendServer srv) {
        srv.paths.put("/1/file/download_url", r -> {
            String path = norm(r.s("fullpath"));
            File f = stored(path);
            if (f == null || !f.isFile())
                return obj("error_code", 40402, "error_msg", "文件不存在: " + r.s("fullpath"));
            StringBuilder url = new StringBuilder(r.store.base() + "/gokuai");
            for (String part : path.split("/")) url.append('/').append(URLEncoder.encode(part, "UTF-8").replace("+", "%20"));
            return obj("urls", Arrays.asList(url.toString()));
        });
    }

    /** The stored file at /gokuai/&lt;fullpath&gt;, or null. */
    static Store.StoredFile file(String path) {
        if (!path.startsWith("/gokuai/")) return null;
        File f = stored(norm(path.substring("/gokuai/".length())));
        if (f == null || !f.isFile()) return null;
        try {
            return new Store.StoredFile(type(f.getName()), Files.readAllBytes(f.toPath()));
        } catch (IOException e) {
            return null;
        }
    }

    private static String norm(String p) {
        return p.replace('\\', '/').replaceAll("/{2,}", "/").replaceAll("^/|/$", "");
    }

    private static File stored(String path) {
        if (path.isEmpty()) return null;
        for (String part : path.split("/")) if (part.equals("..") || part.equals(".") || part.startsWith(".")) return null;
        String dir = System.getProperty("gokuai.dir");
        File root = dir != null && !dir.trim().isEmpty() ? new File(dir.trim()) : new File(System.getProperty("java.io.tmpdir"), "gokuai");
        return new File(root, path);
    }

    private static String type(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".wav")) return "audio/wav";
        return "application/octet-stream";
    }
}
