// Stand-in for the app's backend (its real servers cannot be had here): the handler type and the
// helpers the handler tables share (paging, filters, row building, people and class look-ups).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public class Api {
    /** One endpoint: computes the answer's data from the request and the store. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A refused call: State 0 / status 0 / code 1 with this message. */
    public static class Fail extends RuntimeException {
        public Fail(String msg) {
            super(msg);
        }
    }

    /** An answer sent as it is, outside the envelopes. */
    public static class Raw {
        public final String body, contentType;

        public Raw(String body, String contentType) {
            this.body = body;
            this.contentType = contentType;
        }
    }

    // ---- rows ----

    /** An ordered JSON object from key/value pairs. */
    public static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** Copies the given keys (those present) from a row. */
    public static JSONObject pick(JSONObject src, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) if (src.containsKey(k)) o.put(k, src.get(k));
        return o;
    }

    /** A copy of a row without the given keys. */
    public static JSONObject without(JSONObject src, String... keys) {
        JSONObject o = new JSONObject(true);
        o.putAll(src);
        for (String k : keys) o.remove(k);
        return o;
    }

    public static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    public static int num(Object o) {
        try {
            return o == null ? 0 : (int) Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean truthy(Object o) {
        String s = str(o);
        return s.equals("1") || s.equalsIgnoreCase("true");
    }

    public static <T> List<Object> map(Collection<T> rows, Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T r : rows) out.add(f.apply(r));
        return out;
    }

    public static Set<String> csv(String s) {
        Set<String> out = new LinkedHashSet<>();
        if (s != null) for (String p : s.split("[,，]")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    @SuppressWarnings("unchecked")
    public static List<String> strings(Object arr) {
        List<String> out = new ArrayList<>();
        if (arr instanceof Collection) for (Object o : (Collection<Object>) arr) out.add(str(o));
        return out;
    }

    /** The JSON array/object of a parameter as a list of objects (a single object becomes a one-item list). */
    public static List<JSONObject> objects(Object json) {
        List<JSONObject> out = new ArrayList<>();
        if (json instanceof JSONArray) for (Object o : (JSONArray) json) {
            if (o instanceof JSONObject) out.add((JSONObject) o);
        }
        else if (json instanceof JSONObject) out.add((JSONObject) json);
        return out;
    }

    /** A field of a JSON payload whatever the case of its key. */
    public static Object field(JSONObject o, String key) {
        if (o.containsKey(key)) return o.get(key);
        for (Map.Entry<String, Object> e : o.entrySet()) if (e.getKey().equalsIgnoreCase(key)) return e.getValue();
        return null;
    }

    public static String fs(JSONObject o, String key) {
        return str(field(o, key));
    }

    // ---- paging ----

    /** One page of a list (pageIndex/pageindex/no/page, pageSize/pagesize/size/rows); DataCount = the whole list. */
    public static <T> List<T> page(Req r, List<T> all) {
        r.count = all.size();
        int size = firstInt(r, all.size(), "pageSize", "size", "rows");
        int index = firstInt(r, 1, "pageIndex", "no", "page");
        if (size <= 0) return new ArrayList<>(all);
        int from = Math.max(0, (index - 1) * size);
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static int firstInt(Req r, int def, String... names) {
        for (String n : names) if (r.has(n)) return r.i(n, def);
        return def;
    }

    public static <T> List<T> sorted(List<T> l, Comparator<T> c, boolean desc) {
        List<T> out = new ArrayList<>(l);
        out.sort(desc ? c.reversed() : c);
        return out;
    }

    /** Keeps rows whose text fields contain the keyword (all rows for an empty keyword). */
    public static List<JSONObject> search(List<JSONObject> rows, String keyword, String... fields) {
        if (keyword == null || keyword.trim().isEmpty()) return rows;
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows)
            for (String f : fields)
                if (str(row.get(f)).toLowerCase().contains(keyword.trim().toLowerCase())) {
                    out.add(row);
                    break;
                }
        return out;
    }

    // ---- dates ----

    /** "2026-12-1", "2026-12-01" or "2026-12-01 09:00:00" as yyyy-MM-dd (empty when unreadable). */
    public static String day(String s) {
        if (s == null) return "";
        String[] p = s.trim().split("[ T]")[0].split("[-/]");
        if (p.length < 3) return "";
        try {
            return String.format("%04d-%02d-%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static String fmt(Date d, String pattern) {
        return new SimpleDateFormat(pattern).format(d);
    }

    public static Date date(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s);
        } catch (Exception e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd").parse(day(s));
            } catch (Exception e2) {
                return null;
            }
        }
    }

    public static int pct(int part, int whole) {
        return whole <= 0 ? 0 : Math.round(part * 100f / whole);
    }

    public static double ratio(int part, int whole) {
        return whole <= 0 ? 0 : Math.round(part * 1000.0 / whole) / 1000.0;
    }

    // ---- people and classes ----

    /** The caller: assistant (or teacher) by teacherCode, assistantCode, code, userId, mobile or email. */
    public static JSONObject me(Req r) {
        Store s = r.store;
        for (String k : new String[]{"teacherCode", "assistantCode", "userCode", "code", "userId", "UserId"}) {
            JSONObject p = s.person(r.s(k));
            if (p != null && !"student".equals(Store.role(p, s))) return p;
        }
        for (String k : new String[]{"mobile", "email"}) {
            String v = r.s(k);
            if (v.isEmpty()) continue;
            for (String t : new String[]{"assistants", "teachers"}) {
                JSONObject p = s.find(t, k.equals("mobile") ? "Mobile" : "Email", v);
                if (p != null) return p;
            }
        }
        return null;
    }

    public static String code(JSONObject person) {
        return person == null ? "" : person.getString("Code");
    }

    public static String name(Store s, String code) {
        JSONObject p = s.person(code);
        return p == null ? "" : p.getString("Name");
    }

    public static JSONObject cls(Store s, String classCode) {
        return s.find("classes", "ClassCode", classCode);
    }

    public static JSONObject needClass(Req r) {
        JSONObject c = cls(r.store, r.s("classCode"));
        if (c == null) throw new Fail("班级不存在: " + r.s("classCode"));
        return c;
    }

    /** Classes where the person is assistant or teacher. */
    public static List<JSONObject> classesOf(Store s, String code) {
        return s.filter("classes", c -> strings(c.get("AssistantCodes")).contains(code) || strings(c.get("TeacherCodes")).contains(code));
    }

    /** Member rows of a class; active only (Valid 1) when activeOnly. */
    public static List<JSONObject> members(Store s, String classCode, boolean activeOnly) {
        return s.filter("members", m -> str(m.get("ClassCode")).equals(classCode) && (!activeOnly || num(m.get("Valid")) == 1));
    }

    public static List<JSONObject> activeStudents(Store s, String classCode) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : members(s, classCode, true)) {
            JSONObject st = s.find("students", "Code", m.getString("StudentCode"));
            if (st != null) out.add(st);
        }
        return out;
    }

    public static List<JSONObject> lessons(Store s, String classCode) {
        List<JSONObject> l = s.where("lessons", "ClassCode", classCode);
        l.sort(Comparator.comparing(x -> x.getString("SectBegin")));
        return l;
    }

    public static JSONObject lesson(Store s, String classCode, Object lessonNo) {
        return s.find("lessons", "ClassCode", classCode, "LessonNo", str(lessonNo));
    }

    public static String lessonText(Object lessonNo) {
        return "第" + str(lessonNo) + "讲";
    }

    public static String joinNames(List<JSONObject> people) {
        StringBuilder b = new StringBuilder();
        for (JSONObject p : people) b.append(b.length() > 0 ? "," : "").append(p.getString("Name"));
        return b.toString();
    }

    /** Upper-case toneless pinyin of a name ("王小明" gives "WANGXIAOMING"), for the app's letter index. */
    public static String pinyin(String name) {
        StringBuilder b = new StringBuilder();
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat f = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        f.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.UPPERCASE);
        f.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        for (char ch : str(name).toCharArray()) {
            String[] p = null;
            try {
                p = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(ch, f);
            } catch (Exception ignored) {
            }
            b.append(p != null && p.length > 0 ? p[0] : String.valueOf(Character.toUpperCase(ch)));
        }
        String s = b.toString();
        return s.isEmpty() || !Character.isLetter(s.charAt(0)) ? "#" + s : s;
    }

    public static List<JSONObject> people(Store s, List<String> codes) {
        List<JSONObject> out = new ArrayList<>();
        for (String c : codes) {
            JSONObject p = s.person(c);
            if (p != null) out.add(p);
        }
        return out;
    }
}
