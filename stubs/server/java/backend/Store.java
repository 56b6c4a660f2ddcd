// Stand-in for the app's backend (its real servers cannot be had here): the data store.
// Loaded from one seed file (backend/seed.json); every write made through the API stays here for
// the life of the process. Tables are lists of JSON rows; uploaded and seeded files are kept by path.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

public class Store {
    /** A stored file: what GET /files/... serves. */
    public static class StoredFile {
        public final String contentType;
        public final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final JSONObject root;
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private final String base;

    Store(String seedText, String base) {
        this.base = base;
        this.root = JSON.parseObject(seedText.replace("{base}", base), Feature.OrderedField);
        for (Object o : list("files")) {
            JSONObject f = (JSONObject) o;
            String path = f.getString("Path");
            if (f.containsKey("Text"))
                putFile(path, f.getString("Type"), f.getString("Text").getBytes(StandardCharsets.UTF_8));
            else putFile(path, "image/png", png(f.getString("Color")));
        }
    }

    /** Reads backend/seed.json from the class path, or from the source tree when run by hand. */
    static String seedText() throws Exception {
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            if (in != null) return new String(Req.readAll(in), StandardCharsets.UTF_8);
        }
        return new String(Files.readAllBytes(Paths.get("stubs/server/resources/backend/seed.json")), StandardCharsets.UTF_8);
    }

    public String base() {
        return base;
    }

    /** The seed's single objects (school). */
    public synchronized JSONObject object(String name) {
        return root.getJSONObject(name);
    }

    /** A table, created empty when the seed has none. Callers hold the store's lock (the server does). */
    public synchronized List<JSONObject> list(String table) {
        JSONArray a = root.getJSONArray(table);
        if (a == null) {
            a = new JSONArray();
            root.put(table, a);
        }
        @SuppressWarnings({"unchecked", "rawtypes"})
        List<JSONObject> l = (List) a;
        return l;
    }

    /** Rows whose fields equal the given values (compared as strings). */
    public synchronized List<JSONObject> where(String table, Object... kv) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : list(table)) if (matches(row, kv)) out.add(row);
        return out;
    }

    public synchronized List<JSONObject> filter(String table, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : list(table)) if (p.test(row)) out.add(row);
        return out;
    }

    public synchronized JSONObject find(String table, Object... kv) {
        for (JSONObject row : list(table)) if (matches(row, kv)) return row;
        return null;
    }

    public synchronized JSONObject add(String table, JSONObject row) {
        list(table).add(row);
        return row;
    }

    public synchronized int remove(String table, Predicate<JSONObject> p) {
        List<JSONObject> l = list(table);
        int before = l.size();
        l.removeIf(p);
        return before - l.size();
    }

    /** Next integer id of a table: one more than the largest id so far. */
    public synchronized int nextId(String table, String idKey) {
        int max = 0;
        for (JSONObject row : list(table)) {
            try {
                max = Math.max(max, Integer.parseInt(row.getString(idKey)));
            } catch (Exception ignored) {
            }
        }
        return max + 1;
    }

    static boolean matches(JSONObject row, Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2)
            if (!Objects.equals(str(row.get((String) kv[i])), str(kv[i + 1]))) return false;
        return true;
    }

    static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    // ---- people ----

    /** An assistant, teacher or student by code or user id; the row gets a "Role" of assistant/teacher/student. */
    public synchronized JSONObject person(String codeOrUserId) {
        if (codeOrUserId == null || codeOrUserId.isEmpty()) return null;
        for (String t : Arrays.asList("assistants", "teachers", "students")) {
            JSONObject p = find(t, "Code", codeOrUserId);
            if (p == null) p = find(t, "UserId", codeOrUserId);
            if (p == null) p = find(t, "RongYunId", codeOrUserId);
            if (p != null) return p;
        }
        return null;
    }

    public static String role(JSONObject person, Store s) {
        if (s.list("assistants").contains(person)) return "assistant";
        if (s.list("teachers").contains(person)) return "teacher";
        return "student";
    }

    // ---- files ----

    public synchronized void putFile(String path, String contentType, byte[] bytes) {
        files.put(path, new StoredFile(contentType == null ? "application/octet-stream" : contentType, bytes));
    }

    public synchronized StoredFile file(String path) {
        StoredFile f = files.get(path);
        return f != null ? f : GoKuaiApi.file(path); // the GoKuai stand-in's files, by /gokuai/<fullpath>
    }

    /** Stores an upload under /files/&lt;folder&gt;/&lt;n&gt;_&lt;name&gt; and returns its absolute URL. */
    public synchronized String saveUpload(String folder, String fileName, String contentType, byte[] bytes) {
        String safe = fileName == null ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/files/" + folder + "/" + (files.size() + 1) + "_" + safe;
        putFile(path, contentType, bytes);
        return base + path;
    }

    /** A small one-colour PNG, used for seeded pictures. */
    static byte[] png(String colour) {
        try {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.decode(colour == null ? "#9ab" : colour));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    // ---- time ----

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
