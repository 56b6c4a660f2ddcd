// Stand-in for the app's backend (its real servers cannot be had here): the login, the IM server's
// *.do calls (class groups, contacts, mute list, events, pre-enrolment), the attendance-appeal
// calls, the avatar upload and look-up, and the few path-routed extras (area look-up, click-to-call,
// hot-patch check, debug user search). Every answer is computed from the store.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Api.*;

class ImApi {
    static void register(BackendServer srv) {
        Map<String, Api.Handler> p = srv.paths, im = srv.im, ap = srv.appeal;
        // ---- login and accounts ----
        p.put("/login", r -> {
            JSONObject acc = r.store.find("accounts", "Account", r.s("account"));
            if (acc == null || !acc.getString("Password").equals(r.p("password")))
                return BackendServer.fail(BackendServer.Envelope.STATE, "账号或密码错误");
            JSONObject u = r.store.person(acc.getString("Code"));
            return obj("State", 1, "Data", pick(u, "UserId", "Name", "Code", "SchoolId", "Mobile", "Email", "Type", "FaceUrl", "AccessToken", "RongYunId"),
                    "Error", "", "DataCount", 1);
        });
        // Not in api.md: the app's change-password screen (ModifyActivity) sends this beside /login.
        p.put("/modifypassword", r -> {
            JSONObject acc = r.store.find("accounts", "Account", r.s("account"));
            if (acc == null) acc = r.store.find("accounts", "Code", r.s("code"));
            if (acc == null || !acc.getString("Password").equals(r.p("oldPassword")))
                return BackendServer.fail(BackendServer.Envelope.STATE, "原密码错误");
            String pwd = r.s("newPassword");
            if (pwd.length() < 6) return BackendServer.fail(BackendServer.Envelope.STATE, "新密码至少6位");
            acc.put("Password", pwd);
            return obj("State", 1, "Data", true, "Error", "", "DataCount", 1);
        });
        p.put("/api_app/uploadavatar", r -> {
            JSONObject u = r.store.person(r.s("userId"));
            Req.Upload f = r.files.get("file1");
            if (u == null || f == null) return obj("status", 0, "message", u == null ? "用户不存在" : "没有收到图片");
            String url = r.store.saveUpload("avatar", f.fileName, f.contentType, f.bytes);
            u.put(u.containsKey("FaceUrl") ? "FaceUrl" : "Portrait", url);
            return obj("status", 1, "message", url);
        });
        p.put("/api_user/avatar", r -> {
            JSONObject u = r.store.person(r.s("userId"));
            return new Raw(u != null && !face(u).isEmpty() ? face(u) : r.store.base() + "/files/face/default.png", "text/plain; charset=utf-8");
        });
        p.put("/upoc/fix/getpatchversion", r -> { // the newest patch published for the project (table "patches")
            JSONObject last = null;
            for (JSONObject x : r.store.where("patches", "project", r.s("project")))
                if (last == null || x.getIntValue("num") > last.getIntValue("num")) last = x;
            if (last == null) return BackendServer.fail(BackendServer.Envelope.STATE, "没有可用的补丁");
            return obj("State", 1, "Data", pick(last, "apkHash", "num", "url"), "Error", "", "DataCount", 1);
        });
        p.put("/souke/cityarea/area.ashx", r -> {
            JSONObject q = (JSONObject) r.json("paramJson");
            JSONObject a = q == null ? null : r.store.find("areas", "Code", fs(q, "areaCode"));
            if (a == null) return obj("Status", 0, "ResponseData", null, "Error", "没有找到校区");
            return obj("Status", 1, "ResponseData", obj("AreaInfo", obj("Longitude", a.get("Longitude"), "Latitude", a.get("Latitude"),
                    "Address", a.get("Address"))), "Error", "");
        });
        p.put("/astapi/adclickcall", r -> {
            if (r.s("toExtension").isEmpty() && r.s("sid").isEmpty()) return obj("errCode", "4000", "msg", "缺少被叫号码");
            r.store.add("logs", obj("Kind", "adclickcall", "Params", new JSONObject(new LinkedHashMap<>(r.params)), "Time", Store.now()));
            return obj("errCode", "2000", "msg", "呼叫已发起");
        });
        p.put("/immanager/assistant/getlistforpage.do", r -> obj("rows", userRows(r, "assistants", "teachers")));
        p.put("/immanager/studentinfo/getlistforpage.do", r -> obj("rows", userRows(r, "students")));
        // ---- class groups ----
        im.put("class/getmember", r -> groupMembers(r, true, true));
        im.put("class/getnormalmember", r -> groupMembers(r, true, false));
        im.put("class/getallmember", r -> groupMembers(r, false, false));
        im.put("class/getclassinfo", r -> {
            JSONObject c = cls(r.store, r.s("classCode"));
            if (c == null) throw new Fail("班级不存在");
            return imClass(r.store, c);
        });
        im.put("class/getmyclass", r -> map(r.store.filter("classes", c -> r.store.find("members", "ClassCode", c.get("ClassCode"),
                "StudentCode", r.s("studentCode"), "Valid", 1) != null), c -> imClass(r.store, c)));
        im.put("class/getmyclassbyassistant", r -> map(classesOf(r.store, r.s("assistantCode")), c -> imClass(r.store, c)));
        im.put("class/sync", r -> {
            JSONObject c = cls(r.store, r.s("classCode"));
            if (c == null) throw new Fail("班级不存在");
            c.put("SyncDate", Store.now());
            return null;
        });
        // ---- contacts ----
        im.put("assistant/getmymate", r -> sortByPinyin(map(r.store.filter("assistants", a -> !a.getString("Code").equals(r.s("assistantCode"))),
                a -> staff(r.store, a))));
        im.put("teacher/getmyteacherbyassistant", r -> {
            Set<String> codes = new LinkedHashSet<>();
            for (JSONObject c : classesOf(r.store, r.s("assistantCode"))) codes.addAll(strings(c.get("TeacherCodes")));
            return sortByPinyin(map(people(r.store, new ArrayList<>(codes)), t -> staff(r.store, t)));
        });
        im.put("student/getmystudentbyassistant", r -> {
            String st = r.s("classStatus");
            Set<String> codes = new LinkedHashSet<>();
            for (JSONObject c : classesOf(r.store, r.s("assistantCode")))
                if (st.isEmpty() || st.equals("3") || st.equals(c.getString("ClassStatus")))
                    for (JSONObject s : activeStudents(r.store, c.getString("ClassCode"))) codes.add(s.getString("Code"));
            return sortByPinyin(map(people(r.store, new ArrayList<>(codes)), s -> obj("code", s.get("Code"), "name", s.get("Name"),
                    "userId", s.get("UserId"), "portrait", s.get("Portrait"), "sex", s.get("Sex"), "schoolId", s.get("SchoolId"),
                    "isBind", str(s.get("IsBind")), "isValid", str(s.get("IsValid")), "pinyin", pinyin(s.getString("Name")), "ClassStatus", st)));
        });
        im.put("teacher/getportrait", r -> {
            JSONObject u = r.store.person(r.s("code"));
            return u == null ? "" : face(u);
        });
        // ---- chat ----
        im.put("group/addblacklist", r -> {
            String code = groupClass(r).getString("ClassCode");
            if (r.store.find("members", "ClassCode", code, "StudentCode", r.s("studentCode")) == null) throw new Fail("该学员不在本班");
            r.store.remove("blacklist", b -> Store.matches(b, "ClassCode", code, "StudentCode", r.s("studentCode")));
            r.store.add("blacklist", obj("ClassCode", code, "StudentCode", r.s("studentCode"), "StudentUserId", r.s("studentUserId"),
                    "TeacherCode", r.s("teacherCode"), "ExpiryDate", "2099-12-31 23:59:59"));
            return null;
        });
        im.put("group/delblacklist", r -> {
            String code = groupClass(r).getString("ClassCode");
            if (r.store.remove("blacklist", b -> Store.matches(b, "ClassCode", code, "StudentCode", r.s("studentCode"))) == 0)
                throw new Fail("该学员未被禁言");
            return null;
        });
        im.put("teacher/gettoken", r -> {
            JSONObject u = r.store.person(r.s("code"));
            if (u == null) throw new Fail("用户不存在");
            return u.getString("RongYunId") + "|local"; // the token format the IM stand-in accepts
        });
        im.put("message/getinfobyid", r -> {
            JSONObject u = r.store.person(r.s("rongyunId"));
            if (u == null) throw new Fail("用户不存在");
            return obj("name", u.get("Name"), "portrait", face(u));
        });
        im.put("message/sendactionmsg", r -> {
            r.store.add("messages", obj("UserIds", r.s("userIds"), "Content", r.s("content"), "ActionType", r.s("actionType"),
                    "JsonData", r.s("jsonData"), "Time", Store.now()));
            return null;
        });
        // ---- events ----
        im.put("event/getevent", r -> {
            String viewer = r.s("assistantCode"), d = day(r.s("dateStr"));
            List<Object> out = new ArrayList<>();
            for (JSONObject e : eventsOf(r.store, viewer))
                if (d.isEmpty() || day(e.getString("startDateStr")).equals(d)) out.add(eventView(r.store, e, viewer));
            return out;
        });
        im.put("event/getalleventtime", r -> {
            Set<String> days = new java.util.TreeSet<>();
            for (JSONObject e : eventsOf(r.store, r.s("assistantCode"))) days.add(day(e.getString("startDateStr")));
            return new ArrayList<>(days);
        });
        im.put("event/accept", r -> {
            JSONObject e = needEvent(r.store, r.s("eventId"));
            String who = r.s("assistantCode").isEmpty() ? (r.s("teacherCode").isEmpty() ? r.s("studentCode") : r.s("teacherCode")) : r.s("assistantCode");
            addTo(e, "accepted", who);
            addTo(e, "read", who);
            return null;
        });
        im.put("event/read", r -> {
            String who = r.s("assistantCode"), d = day(r.s("dateStr"));
            for (JSONObject e : eventsOf(r.store, who))
                if (d.isEmpty() || day(e.getString("startDateStr")).equals(d)) addTo(e, "read", who);
            return null;
        });
        im.put("event/getpersoninfo", r -> {
            JSONObject e = needEvent(r.store, r.s("eventId"));
            JSONArray students = new JSONArray(), staff = new JSONArray();
            for (JSONObject u : people(r.store, strings(e.get("receivers")))) {
                JSONObject g = member(r.store, u, null);
                g.put("eventStatus", strings(e.get("accepted")).contains(u.getString("Code")) ? 1 : 0);
                ("student".equals(Store.role(u, r.store)) ? students : staff).add(g);
            }
            return obj("student", students, "teacher", staff);
        });
        im.put("event/del", r -> {
            String who = r.s("assistantCode");
            Set<String> ids = csv(r.s("ids").isEmpty() ? r.s("id") : r.s("ids"));
            if (ids.isEmpty()) throw new Fail("缺少事件id");
            for (String id : ids) {
                JSONObject e = needEvent(r.store, id);
                if (who.equals(e.getString("creatorCode"))) r.store.list("events").remove(e);
                else e.getJSONArray("receivers").remove(who); // someone else's event: leave it, it is gone from my list
            }
            return null;
        });
        im.put("event/add", r -> {
            if (r.s("title").isEmpty()) throw new Fail("标题不能为空");
            if (r.s("startDateStr").isEmpty() || r.s("endDateStr").isEmpty()) throw new Fail("请选择时间");
            String creator = r.s("assistantCode");
            JSONArray classData = r.json("classData") instanceof JSONArray ? (JSONArray) r.json("classData") : new JSONArray();
            Set<String> receivers = new LinkedHashSet<>();
            receivers.add(creator);
            for (JSONObject cd : objects(classData)) {
                JSONObject c = cls(r.store, fs(cd, "code"));
                if (c == null) continue;
                receivers.addAll(strings(c.get("TeacherCodes")));
                receivers.addAll(strings(c.get("AssistantCodes")));
                for (JSONObject s : activeStudents(r.store, c.getString("ClassCode"))) receivers.add(s.getString("Code"));
            }
            String id = String.valueOf(r.store.nextId("events", "id"));
            r.store.add("events", obj("id", id, "title", r.s("title"), "startDateStr", r.s("startDateStr"), "endDateStr", r.s("endDateStr"),
                    "createDate", String.valueOf(System.currentTimeMillis()), "note", r.s("note"), "position", r.s("position"),
                    "reminderTime", r.i("reminderTime", 0), "schoolId", r.s("schoolId"), "creatorCode", creator, "type", "1",
                    "classData", classData, "receivers", new JSONArray(new ArrayList<Object>(receivers)), "accepted", list(creator), "read", list(creator)));
            return id;
        });
        // ---- pre-enrolment ----
        im.put("studentintentclass/getcountbyclasscodes", r -> map(csv(r.s("classCodes")), c -> obj("classCode", c,
                "count", r.store.where("intents", "classCode", c).size())));
        im.put("studentintentclass/getdetailbystudentcode", r -> map(r.store.where("intents", "studentCode", r.s("studentCode")),
                i -> obj("classCode", i.get("classCode"), "createDate", date(i.getString("createDate")).getTime())));
        im.put("studentintentclass/getcountbystudentcode", r -> map(csv(r.s("studentCodes")), s -> obj("studentCode", s,
                "classCount", r.store.where("intents", "studentCode", s).size())));
        // ---- attendance appeals ----
        ap.put("getclasslistbyuseranddate", r -> {
            Map<String, JSONObject> byClass = new LinkedHashMap<>();
            for (JSONObject a : monthRows(r)) byClass.putIfAbsent(a.getString("classCode"), a);
            List<Object> rows = map(byClass.values(), a -> {
                JSONObject c = cls(r.store, a.getString("classCode"));
                return obj("classCode", c.get("ClassCode"), "className", c.get("ClassName"), "roomName", c.get("RoomName"),
                        "beginDate", c.getString("BeginDate") + ".0", "endDate", c.getString("EndDate") + ".0");
            });
            return obj("rows", page(r, rows), "total", rows.size());
        });
        ap.put("getattendancelistbyuserclassdate", r -> {
            List<Object> rows = map(monthRows(r), a -> appealRow(r.store, a));
            return obj("rows", page(r, rows), "total", rows.size());
        });
        ap.put("getappeallistbycon", r -> {
            List<Object> rows = new ArrayList<>();
            for (JSONObject a : monthRows(r)) if (a.getIntValue("appealFlag") == 3) rows.add(appealRow(r.store, a));
            return obj("rows", page(r, rows), "total", rows.size());
        });
        ap.put("getappealdetailbycon", r -> {
            JSONObject a = r.store.find("attendance", "assistantCode", r.s("assistantCode"), "classCode", r.s("classCode"),
                    "dtDate", day(r.s("dtDate")), "upDown", r.s("upDown"));
            if (a == null) throw new Fail("没有找到考勤记录");
            return appealRow(r.store, a);
        });
        ap.put("revokeappealattendance", r -> {
            JSONObject a = r.store.find("attendance", "id", r.s("id"));
            if (a == null || a.getIntValue("appealFlag") != 3) throw new Fail("没有可撤销的申诉");
            if (a.getIntValue("appealStatus") != 0) throw new Fail("申诉已处理，不能撤销");
            a.put("appealFlag", 1);
            a.put("appealStatus", -1);
            a.put("appealReason", "");
            a.put("appealTypeName", "");
            a.put("signInModify", "");
            return null;
        });
        // Not in api.md: the app's submit screen (ShenSuDetailSubmitActivity) sends this; the punch
        // becomes a pending appeal (appealFlag 3, appealStatus 0), listed by getAppealListByCon.
        ap.put("submitappealattendance", r -> {
            JSONObject a = r.store.find("attendance", "id", r.s("id"));
            if (a == null || !a.getString("assistantCode").equals(r.s("assistantCode"))) throw new Fail("没有找到考勤记录");
            if (a.getIntValue("appealFlag") != 1) throw new Fail("该考勤不可申诉");
            if (r.s("appealTypeName").isEmpty() || r.s("appealReason").isEmpty()) throw new Fail("请填写申诉原因");
            a.put("appealFlag", 3);
            a.put("appealStatus", 0);
            a.put("appealTypeName", r.s("appealTypeName"));
            a.put("appealReason", r.s("appealReason"));
            a.put("signInModify", r.s("signInModify"));
            return null;
        });
    }

    private static JSONArray list(String s) {
        JSONArray l = new JSONArray();
        l.add(s);
        return l;
    }

    static String face(JSONObject u) {
        return u.containsKey("FaceUrl") ? str(u.get("FaceUrl")) : str(u.get("Portrait"));
    }

    // ---- people ----

    /**
     * A person as the app's GroupMenber reads it; with a class code, the student's membership fields.
     * Students chat under their userId (the app starts a student's chat with it), so they get no
     * rongYunId: the member screens tell students from staff by an empty one. A student not bound
     * to an app account (isBind 0) has no userId either (the @ list files such students as 未绑定).
     */
    static JSONObject member(Store s, JSONObject u, String classCode) {
        String role = Store.role(u, s);
        boolean unbound = "student".equals(role) && num(u.get("IsBind")) == 0;
        JSONObject g = obj("id", u.get("UserId"), "code", u.get("Code"), "name", u.get("Name"), "userId", unbound ? "" : u.get("UserId"),
                "rongYunId", "student".equals(role) ? "" : u.get("RongYunId"), "portrait", face(u), "sex", u.get("Sex"), "role", role, "pinyin", pinyin(u.getString("Name")),
                "nickName", u.get("Name"), "email", str(u.get("Email")), "schoolId", u.get("SchoolId"),
                "isBind", "student".equals(role) ? num(u.get("IsBind")) : 1, "isValid", 1, "isRenew", 0, "renewTimeStr", "",
                "studentStatus", 1, "expiryDate", "", "eventStatus", 0, "isTeacher", "student".equals(role) ? 0 : 1);
        if (classCode != null && "student".equals(role)) {
            JSONObject mem = s.find("members", "ClassCode", classCode, "StudentCode", u.get("Code"));
            if (mem != null) {
                int valid = num(mem.get("Valid"));
                String op = str(mem.get("OperationType"));
                g.put("isValid", valid);
                g.put("isRenew", num(mem.get("IsRenew")));
                g.put("renewTimeStr", str(mem.get("RenewTime")));
                g.put("studentStatus", valid == 1 ? 1 : op.equals("4") ? -1 : op.equals("5") ? -2 : -3);
            }
            JSONObject b = s.find("blacklist", "ClassCode", classCode, "StudentCode", u.get("Code"));
            g.put("expiryDate", b == null ? "" : b.get("ExpiryDate"));
        }
        return g;
    }

    /** {teacherList, studentList}: teachers and assistants, then students (active only / bound only as asked). */
    private static Object groupMembers(Req r, boolean activeOnly, boolean boundOnly) {
        JSONObject c = groupClass(r);
        String code = c.getString("ClassCode");
        List<String> staff = new ArrayList<>(strings(c.get("TeacherCodes")));
        staff.addAll(strings(c.get("AssistantCodes")));
        JSONArray teachers = new JSONArray(map(people(r.store, staff), u -> member(r.store, u, code)));
        List<JSONObject> studs = new ArrayList<>();
        for (JSONObject mem : members(r.store, code, activeOnly)) {
            JSONObject u = r.store.person(mem.getString("StudentCode"));
            if (u != null && (!boundOnly || num(u.get("IsBind")) == 1)) studs.add(member(r.store, u, code));
        }
        if (!activeOnly) // order="student_status desc,is_bind desc"
            studs.sort(Comparator.comparing((JSONObject g) -> g.getIntValue("studentStatus")).thenComparing(g -> g.getIntValue("isBind")).reversed());
        return obj("teacherList", teachers, "studentList", new JSONArray(new ArrayList<>(studs)));
    }

    /**
     * The class named by classCode, which the chat screens send as the class group's IM id,
     * "<classCode>_<schoolId>" (the id RongIM.startGroupChat is given).
     */
    private static JSONObject groupClass(Req r) {
        String code = r.s("classCode");
        JSONObject c = cls(r.store, code);
        if (c == null && code.contains("_")) c = cls(r.store, code.substring(0, code.lastIndexOf('_')));
        if (c == null) throw new Fail("班级不存在: " + code);
        return c;
    }

    /** A teacher or assistant as the app's MyTeacher / MyCollege reads it. */
    private static JSONObject staff(Store s, JSONObject u) {
        return obj("id", u.get("UserId"), "code", u.get("Code"), "name", u.get("Name"), "userId", u.get("UserId"), "phone", u.get("Mobile"),
                "email", u.get("Email"), "schoolId", u.get("SchoolId"), "deptCode", str(u.get("DeptCode")),
                "teacherLabel", str(u.containsKey("TeacherLabel") ? u.get("TeacherLabel") : u.get("Subject")), "nickName", u.get("Name"),
                "osType", "2", "token", "", "topFlag", "0", "syncFlag", "1", "messageBlock", "0", "appCode", "upoc_teacher", "teacherNote", "",
                "portrait", face(u), "sex", u.get("Sex"), "rongYunId", u.get("RongYunId"), "status", "1", "syncDate", "",
                "pinyin", pinyin(u.getString("Name")));
    }

    private static List<Object> sortByPinyin(List<Object> rows) {
        rows.sort(Comparator.comparing(o -> ((JSONObject) o).getString("pinyin")));
        return rows;
    }

    private static List<Object> userRows(Req r, String... tables) {
        List<Object> rows = new ArrayList<>();
        for (String t : tables)
            for (JSONObject u : search(r.store.list(t), r.s("searchValue"), "Name", "Code", "Email", "Mobile"))
                rows.add(obj("name", u.get("Name"), "userId", u.get("UserId"), "code", u.get("Code"), "email", str(u.get("Email")),
                        "schoolId", u.get("SchoolId")));
        return page(r, rows);
    }

    /** A class as the IM server's MyClass / ContactClassBean reads it. */
    static JSONObject imClass(Store s, JSONObject c) {
        JSONObject v = ClassApi.view(s, c);
        return obj("id", c.get("ClassCode"), "code", c.get("ClassCode"), "name", c.get("ClassName"), "classTypeCode", c.get("ClassTypeCode"),
                "classTypeName", c.get("ClassTypeName"), "areaCode", c.get("AreaCode"), "areaName", v.get("AreaName"),
                "hasOutLessonCount", v.get("HasOutLessonCount"), "totalLessonCount", v.get("TotalLessonCount"), "beginDate", c.get("BeginDate"),
                "endDate", c.get("EndDate"), "longitude", c.get("Longitude"), "latitude", c.get("Latitude"), "cityName", v.get("CityName"),
                "address", c.get("PrintAddress"), "printTime", c.get("PrintTime"), "printAddress", c.get("PrintAddress"), "classNote", "",
                "topDate", "", "topFlag", "0", "status", c.get("ClassStatus"), "capacity", str(c.get("Capacity")), "schoolId", c.get("SchoolId"),
                "groupStatus", "1", "syncFlag", "1", "messageBlock", "0", "syncDate", str(c.get("SyncDate")), "studentNames", v.get("StudentNames"));
    }

    // ---- events ----

    private static List<JSONObject> eventsOf(Store s, String code) {
        List<JSONObject> l = s.filter("events", e -> code.equals(e.getString("creatorCode")) || strings(e.get("receivers")).contains(code));
        l.sort(Comparator.comparing(e -> e.getString("startDateStr")));
        return l;
    }

    private static JSONObject needEvent(Store s, String id) {
        JSONObject e = s.find("events", "id", id);
        if (e == null) throw new Fail("事件不存在: " + id);
        return e;
    }

    private static void addTo(JSONObject e, String key, String code) {
        if (code.isEmpty()) return;
        JSONArray a = e.getJSONArray(key);
        if (!a.contains(code)) a.add(code);
    }

    /** An event as the app's MyEvent reads it: status 1 once the viewer read or accepted it; classData as a JSON string. */
    private static JSONObject eventView(Store s, JSONObject e, String viewer) {
        JSONObject creator = s.person(e.getString("creatorCode"));
        boolean seen = strings(e.get("read")).contains(viewer) || strings(e.get("accepted")).contains(viewer);
        return obj("id", e.get("id"), "title", e.get("title"), "startDateStr", e.get("startDateStr"), "endDateStr", e.get("endDateStr"),
                "createDate", e.get("createDate"), "note", e.get("note"), "position", e.get("position"), "reminderTime", e.get("reminderTime"),
                "schoolId", e.get("schoolId"), "status", seen ? 1 : 0, "teacherCode", e.get("creatorCode"),
                "teacherName", creator == null ? "" : creator.get("Name"), "teacherPortrait", creator == null ? "" : face(creator),
                "teacherSex", creator == null ? "" : creator.get("Sex"), "rongYunId", creator == null ? "" : creator.get("RongYunId"),
                "type", e.get("type"), "classData", JSON.toJSONString(e.get("classData")));
    }

    // ---- attendance ----

    /**
     * The caller's attendance rows of year/month as the app counts a month, the 21st of the month
     * before to the 20th (and of classCode when given), by date.
     */
    private static List<JSONObject> monthRows(Req r) {
        LocalDate end = LocalDate.of(r.i("year", 0), r.i("month", 0), 20);
        String from = end.minusMonths(1).plusDays(1).toString(), to = end.toString();
        List<JSONObject> l = r.store.filter("attendance", a -> a.getString("assistantCode").equals(r.s("assistantCode"))
                && day(a.getString("dtDate")).compareTo(from) >= 0 && day(a.getString("dtDate")).compareTo(to) <= 0
                && (r.s("classCode").isEmpty() || r.s("classCode").equals(a.getString("classCode"))));
        l.sort(Comparator.comparing((JSONObject a) -> a.getString("dtDate")).thenComparing(a -> a.getIntValue("upDown")));
        return l;
    }

    private static JSONObject appealRow(Store s, JSONObject a) {
        JSONObject c = cls(s, a.getString("classCode"));
        JSONObject l = lesson(s, a.getString("classCode"), a.get("lessonNo"));
        JSONObject row = pick(a, "id", "dtDate", "upDown", "classCode", "lessonNo", "sectBegin", "signIn", "signInModify", "appealFlag",
                "appealStatus", "appealReason", "appealTypeName");
        row.put("className", c.get("ClassName"));
        row.put("roomName", c.get("RoomName"));
        row.put("beginDate", l == null ? c.get("BeginDate") : l.get("SectBegin"));
        row.put("endDate", l == null ? c.get("EndDate") : l.get("SectEnd"));
        return row;
    }
}
