// Stand-in for the app's backend (its real servers cannot be had here): one parsed HTTP request.
// Form fields, multipart fields and the query string all count as parameters; names are matched
// case-insensitively because the app spells the same key several ways (schoolId/schoolid/SchoolId).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Req {
    /** One uploaded file part. */
    public static class Upload {
        public final String field, fileName, contentType;
        public final byte[] bytes;

        Upload(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String verb, rawPath, path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, Upload> files = new LinkedHashMap<>();
    public final Store store;
    /** DataCount of the answer; -1 lets the server derive it from the data. */
    public int count = -1;

    Req(String verb, String rawPath, String query, String contentType, byte[] body, Store store) {
        this.verb = verb;
        this.rawPath = rawPath == null ? "/" : rawPath;
        this.path = normalise(this.rawPath);
        this.store = store;
        parseForm(query);
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
            parseMultipart(contentType, body);
        } else if (body != null && body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** Lower case, no doubled slashes, no trailing slash. */
    static String normalise(String p) {
        String s = p.toLowerCase().replaceAll("/{2,}", "/");
        while (s.length() > 1 && s.endsWith("/")) s = s.substring(0, s.length() - 1);
        return s;
    }

    /** The first of the given names that is present (exact spelling first, then any case). */
    public String p(String... names) {
        for (String n : names) if (params.containsKey(n)) return params.get(n);
        for (String n : names)
            for (Map.Entry<String, String> e : params.entrySet())
                if (e.getKey().equalsIgnoreCase(n)) return e.getValue();
        return null;
    }

    public String s(String name) {
        String v = p(name);
        return v == null ? "" : v.trim();
    }

    public boolean has(String name) {
        return p(name) != null;
    }

    public int i(String name, int def) {
        try {
            return Integer.parseInt(s(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A JSON parameter, parsed leniently (trailing commas, bare empty values). */
    public Object json(String name) {
        String v = s(name);
        if (v.isEmpty()) return null;
        try {
            return JSON.parse(v, Feature.OrderedField);
        } catch (RuntimeException strictFailed) {
            v = lenient(v);
            try {
                return JSON.parse(v, Feature.OrderedField, Feature.AllowArbitraryCommas, Feature.AllowSingleQuotes);
            } catch (RuntimeException e) {
                throw new Api.Fail("参数 " + name + " 不是有效的JSON");
            }
        }
    }

    /** Outside string literals: a bare empty value becomes null, a comma before } or ] goes. */
    static String lenient(String v) {
        StringBuilder b = new StringBuilder();
        boolean inString = false;
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            if (inString) {
                b.append(c);
                if (c == '\\' && i + 1 < v.length()) b.append(v.charAt(++i));
                else if (c == '"') inString = false;
                continue;
            }
            int j = i + 1;
            while (j < v.length() && Character.isWhitespace(v.charAt(j))) j++;
            char next = j < v.length() ? v.charAt(j) : 0;
            if (c == '"') inString = true;
            if (c == ',' && (next == '}' || next == ']')) continue;
            b.append(c);
            if (c == ':' && (next == ',' || next == '}')) b.append("null");
        }
        return b.toString();
    }

    public Object requireJson(String name) {
        Object o = json(name);
        if (o == null) throw new Api.Fail("缺少参数 " + name);
        return o;
    }

    private void parseForm(String q) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(dec(k), dec(v));
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void parseMultipart(String contentType, byte[] body) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
        }
        if (boundary == null || body == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            int end = next - 2; // CRLF before the next boundary
            byte[] content = new byte[Math.max(0, end - headEnd - 4)];
            System.arraycopy(body, headEnd + 4, content, 0, content.length);
            String name = headerParam(head, "name"), fileName = headerParam(head, "filename"), type = "application/octet-stream";
            for (String line : head.split("\r\n"))
                if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
            if (name != null) {
                if (fileName != null) files.put(name, new Upload(name, fileName, type, content));
                else params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
