// Stand-in for the app's backend (its real servers cannot be had here): classes, class statistics,
// the lesson calendar, sign-in and roll call, students and rosters, teacher statistics and renewal,
// areas and the small misc calls. Every answer is computed from the store.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static backend.Api.*;

public class ClassApi {
    static void register(BackendServer srv) {
        Map<String, Api.Handler> m = srv.methods;
        // ---- classes ----
        m.put("GetPreClassListOfAssistant", ClassApi::myClasses);
        m.put("GetClassListOfTeacherFromDataMart", ClassApi::myClasses);
        m.put("GetClassListOfStudentFromDataMart", r -> {
            String code = r.s("studentCode");
            List<JSONObject> l = r.store.filter("classes", c -> !r.store.where("members", "ClassCode", c.get("ClassCode"), "StudentCode", code).isEmpty());
            return classPage(r, byStatus(l, str(r.p("classStatus")).trim(), ""));
        });
        m.put("getClassDetailsByClassCodes", r -> {
            List<Object> out = new ArrayList<>();
            for (String c : csv(r.s("classCodes"))) if (cls(r.store, c) != null) out.add(view(r.store, cls(r.store, c)));
            return out;
        });
        m.put("GetClassDetailByClassCodePro", r -> {
            JSONObject c = cls(r.store, r.s("classCode"));
            return c == null ? null : view(r.store, c);
        });
        m.put("GetCollocationClassListForXiaoShengChu", r -> {
            Set<String> areas = csv(r.s("areacodes").isEmpty() ? r.s("areaCodes") : r.s("areacodes"));
            Set<String> periods = csv(r.s("periodIds")), types = csv(r.s("ClassTypeList"));
            List<JSONObject> l = r.store.filter("classes", c -> !"1".equals(c.getString("ClassStatus"))
                    && (r.s("quarter").isEmpty() || r.s("quarter").equals(c.getString("Quarter")))
                    && (r.s("grade").isEmpty() || r.s("grade").equals(c.getString("Grade")))
                    && (areas.isEmpty() || areas.contains(c.getString("AreaCode")))
                    && (periods.isEmpty() || periods.contains(c.getString("PeriodId")))
                    && (types.isEmpty() || types.contains(c.getString("ClassTypeCode"))));
            return page(r, map(l, c -> view(r.store, c)));
        });
        m.put("GetPeriodEntitiesForXiaoShengChu", r -> r.store.list("periods"));
        m.put("GetPreClassStudentListByCode", r -> map(r.store.where("preOrders", "ClassCode", r.s("classCode")), o -> {
            JSONObject st = r.store.person(o.getString("StudentCode"));
            return obj("Portrait", st.getString("Portrait"), "StudentName", st.getString("Name"), "StudentCode", st.getString("Code"),
                    "OrderCode", o.getString("OrderCode"), "TakeTime", o.getString("TakeTime"), "TakeType", o.getIntValue("TakeType"));
        }));
        // ---- class statistics ----
        m.put("getClassRate", r -> stats(r.store, needClass(r).getString("ClassCode")));
        m.put("GetNewStudentCountOfClass", r -> {
            int n = 0;
            for (JSONObject mem : members(r.store, needClass(r).getString("ClassCode"), true)) n += num(mem.get("IsNew"));
            return n;
        });
        m.put("getrenewinfobyclasscode", r -> {
            List<JSONObject> ms = members(r.store, needClass(r).getString("ClassCode"), true);
            int renewed = 0, fresh = 0;
            for (JSONObject mem : ms) {
                renewed += num(mem.get("IsRenew"));
                fresh += num(mem.get("IsNew"));
            }
            return obj("rate", ratio(renewed, ms.size()), "increaseNum", ratio(fresh, ms.size()),
                    "renewStudentNum", (double) renewed, "totalStudentNum", ms.size());
        });
        // ---- calendar ----
        m.put("GetCalendarDateListOfAssistant", r -> {
            Set<String> days = new TreeSet<>();
            for (JSONObject l : myLessons(r)) days.add(day(l.getString("SectBegin")));
            return new ArrayList<>(days);
        });
        m.put("GetCalendarInfoListOfAssistant", r -> map(myLessons(r), l -> {
            JSONObject c = cls(r.store, l.getString("ClassCode"));
            List<JSONObject> studs = activeStudents(r.store, c.getString("ClassCode"));
            return obj("sClassCode", c.get("ClassCode"), "sClassName", c.get("ClassName"), "dtBeginDate", c.get("BeginDate"),
                    "dtEndDate", c.get("EndDate"), "sPrintAddress", c.get("PrintAddress"), "sPrintTime", c.get("PrintTime"),
                    "sCourseCode", c.get("CourseCode"), "sCourseName", c.get("SubjectName"), "StudentNames", joinNames(studs),
                    "SectBegin", l.get("SectBegin"), "SectEnd", l.get("SectEnd"), "nLessonNo", str(l.get("LessonNo")),
                    "nCurrentCount", str(studs.size()), "sTeacherCode", l.get("TeacherCode"), "ClassRoomName", l.get("RoomName"),
                    "HasFinishedSigninData", rollCallDone(r.store, l) ? 2 : 0, "LessonStatus", lessonStatus(l));
        }));
        m.put("GetLessonByCurrnetTime", r -> {
            JSONObject c = needClass(r), pick = null;
            String now = Store.now(), today = Store.today();
            for (JSONObject l : lessons(r.store, c.getString("ClassCode"))) // today's lesson, else the latest begun
                if (l.getString("SectBegin").compareTo(now) <= 0 || day(l.getString("SectBegin")).equals(today)) pick = l;
            if (pick == null) return null;
            return obj("Id", c.get("ClassCode") + "-" + pick.get("LessonNo"), "SchoolId", c.get("SchoolId"), "ClassCode", c.get("ClassCode"),
                    "LessonNo", str(pick.get("LessonNo")), "RoomCode", pick.get("RoomName"), "TeacherCode", pick.get("TeacherCode"),
                    "CourseCode", c.get("CourseCode"), "dtDate", day(pick.getString("SectBegin")), "SectBegin", pick.get("SectBegin"),
                    "SectEnd", pick.get("SectEnd"));
        });
        // ---- lesson sign-in ----
        m.put("GetClassSignInInfo", r -> {
            JSONObject c = needClass(r);
            boolean canSign = r.s("sectBegin").compareTo(Store.now()) <= 0 || day(r.s("sectBegin")).equals(Store.today());
            return map(activeStudents(r.store, c.getString("ClassCode")), st -> {
                JSONObject si = r.store.find("signins", "ClassCode", c.get("ClassCode"), "StudentCode", st.get("Code"), "SectBegin", r.s("sectBegin"));
                boolean signed = si != null && num(si.get("IsSign")) == 1;
                return obj("StudentName", st.get("Name"), "StudentCode", st.get("Code"), "IsSign", signed ? 1 : 0,
                        "SignDate", signed ? si.get("SignDate") : "", "IsCanSign", canSign ? 1 : 0);
            });
        });
        m.put("SaveSignIn", r -> {
            for (JSONObject d : objects(r.requireJson("data"))) {
                String c = fs(d, "classCode"), st = fs(d, "studentCode"), b = fs(d, "sectBegin");
                r.store.remove("signins", x -> Store.matches(x, "ClassCode", c, "StudentCode", st, "SectBegin", b));
                r.store.add("signins", obj("ClassCode", c, "StudentCode", st, "SectBegin", b, "SectEnd", fs(d, "sectEnd"),
                        "IsSign", num(field(d, "isSign")), "SignDate", Store.now(), "TeacherCode", fs(d, "teacherCode"),
                        "AssistantCode", fs(d, "assistantCode"), "Source", fs(d, "source")));
            }
            return true;
        });
        // ---- roll call ----
        m.put("GetClassSigninBaseData", r -> rollCallDone(r.store, lessonAt(r)) ? 1 : 0);
        m.put("GetStudentSigninStatusList", r -> {
            JSONObject l = lessonAt(r), c = needClass(r);
            List<Object> notPunched = new ArrayList<>(), punched = new ArrayList<>();
            for (JSONObject st : activeStudents(r.store, c.getString("ClassCode"))) {
                JSONObject card = r.store.find("pushcards", "ClassCode", c.get("ClassCode"), "StudentCode", st.get("Code"), "LessonNo", l.get("LessonNo"));
                JSONObject rc = r.store.find("rollcalls", "ClassCode", c.get("ClassCode"), "StudentCode", st.get("Code"), "SectBegin", l.get("SectBegin"));
                JSONObject row = obj("UpocSigninStatus", rc != null && rc.getBooleanValue("UpocSigninStatus"),
                        "UpocSigninDate", rc == null ? "" : rc.get("UpocSigninDate"), "XCardId", num(st.getString("UserId")) % 100000,
                        "SchoolId", num(c.get("SchoolId")), "AreaCode", c.get("AreaCode"), "RoomCode", l.get("RoomName"), "RoomName", l.get("RoomName"),
                        "ClassCode", c.get("ClassCode"), "ClassName", c.get("ClassName"), "LessonNo", num(l.get("LessonNo")),
                        "SectBegin", l.get("SectBegin"), "SectEnd", l.get("SectEnd"), "StudentCode", st.get("Code"), "StudentName", st.get("Name"),
                        "PushStudentUp", card == null ? 0 : card.getIntValue("PushStudentUp"), "PushStudentUpTime", card == null ? null : card.get("PushTime"),
                        "Memo", rc == null ? "" : rc.get("Memo"), "bIsNormal", true, "bIsMakeup", false, "bIsEnableSign", true);
                (card == null ? notPunched : punched).add(row);
            }
            List<Object> groups = new ArrayList<>();
            groups.add(notPunched);
            groups.add(punched);
            r.count = notPunched.size() + punched.size();
            return groups;
        });
        m.put("SaveUpocSigninData", r -> {
            int n = 0;
            for (JSONObject d : objects(r.requireJson("signinData"))) {
                String c = fs(d, "ClassCode"), st = fs(d, "StudentCode"), b = fs(d, "SectBegin").isEmpty() ? r.s("sectBegin") : fs(d, "SectBegin");
                if (st.isEmpty()) continue;
                boolean on = truthy(field(d, "UpocSigninStatus"));
                r.store.remove("rollcalls", x -> Store.matches(x, "ClassCode", c, "StudentCode", st, "SectBegin", b));
                r.store.add("rollcalls", obj("ClassCode", c, "StudentCode", st, "SectBegin", b, "SectEnd", r.s("sectEnd"),
                        "UpocSigninStatus", on, "UpocSigninDate", on ? Store.now() : "", "Memo", fs(d, "Memo"),
                        "UserCode", r.s("userCode"), "UserName", r.s("userName"), "UserType", r.s("userType")));
                n++;
            }
            return n;
        });
        m.put("GetPushcardList", r -> {
            List<JSONObject> past = new ArrayList<>();
            for (JSONObject l : lessons(r.store, needClass(r).getString("ClassCode")))
                if (l.getString("SectBegin").compareTo(Store.now()) <= 0) past.add(l);
            return map(past, l -> {
                JSONObject card = r.store.find("pushcards", "ClassCode", l.get("ClassCode"), "StudentCode", r.s("studentCode"), "LessonNo", l.get("LessonNo"));
                return obj("LessonNo", num(l.get("LessonNo")), "LessonStartTime", l.get("SectBegin"), "LessonEndTime", l.get("SectEnd"),
                        "PushStudentUp", card == null ? 0 : card.getIntValue("PushStudentUp"));
            });
        });
        // ---- students and rosters ----
        m.put("GetStudentRenewInfoListWithMembershipByClassCode", ClassApi::renewRoster);
        m.put("getstudentrenewinfolistbyclasscode", ClassApi::renewRoster);
        m.put("GetRosterHistoriesPerClass", r -> {
            String valid = r.s("bValid");
            List<JSONObject> ms = r.store.filter("members", x -> x.getString("ClassCode").equals(r.s("classCode"))
                    && (valid.isEmpty() || valid.equals(x.getString("Valid"))));
            return page(r, map(ms, x -> {
                JSONObject st = r.store.person(x.getString("StudentCode"));
                JSONObject last = cls(r.store, x.getString(num(x.get("Valid")) == 1 ? "FromClassCode" : "ToClassCode"));
                return obj("OperationType", x.get("OperationType"), "StudentCode", st.get("Code"), "StudentName", st.get("Name"),
                        "InDate", x.get("InDate"), "OutDate", x.get("OutDate"), "FromClassCode", x.get("FromClassCode"),
                        "LastClass", last == null ? null : obj("ClassCode", last.get("ClassCode"), "ClassName", last.get("ClassName"),
                                "TeacherNames", map(people(r.store, strings(last.get("TeacherCodes"))), p -> p.get("Name"))));
            }));
        });
        m.put("GetRosterHistoriesListPerStudent", r -> {
            Map<String, List<Object>> byYear = new LinkedHashMap<>();
            List<JSONObject> ms = r.store.where("members", "StudentCode", r.s("studentCode"));
            ms.sort(Comparator.comparing((JSONObject x) -> x.getString("InDate")).reversed());
            for (JSONObject x : ms) {
                JSONObject c = cls(r.store, x.getString("ClassCode"));
                if (!r.s("subject").isEmpty() && !r.s("subject").equals(c.getString("SubjectName")) && !r.s("subject").equals(c.getString("SubjectCode")))
                    continue;
                byYear.computeIfAbsent(str(c.get("Year")), k -> new ArrayList<>()).add(obj("ActionType", x.get("OperationType"),
                        "ClassCode", c.get("ClassCode"), "ClassName", c.get("ClassName"), "ClassBeginDate", c.get("BeginDate"),
                        "ClassEndDate", c.get("EndDate"), "PrintTime", c.get("PrintTime"), "InDate", stamp(x.getString("InDate")), "OutDate", stamp(x.getString("OutDate")),
                        "Quarter", c.get("Quarter"), "titleName", c.get("SubjectName"), "FromClassCode", x.get("FromClassCode"),
                        "ToClassCode", x.get("ToClassCode"), "TeacherNames", map(people(r.store, strings(c.get("TeacherCodes"))), p -> p.get("Name"))));
            }
            List<Object> out = new ArrayList<>();
            byYear.forEach((y, l) -> out.add(obj("Year", y, "RosterHistoryArray", l)));
            return out;
        });
        m.put("GetStudentEntityByCode", r -> {
            JSONObject st = r.store.find("students", "Code", r.s("studentcode"));
            if (st == null) throw new Fail("学员不存在");
            JSONObject sch = r.store.object("school");
            return obj("UserId", st.get("UserId"), "SchoolId", st.get("SchoolId"), "SchoolName", sch.get("SchoolName"), "Code", st.get("Code"),
                    "Name", st.get("Name"), "IdCard", "", "Gender", st.get("Sex"), "Email", "", "Adress", "", "PostCode", "",
                    "Mobile", st.get("Mobile"), "DeCodeMobile", st.get("Mobile"), "nSeatNo", "", "sCardCode", "", "IsRenew", "",
                    "IsBind", str(st.get("IsBind")), "ResViewCount", "", "VideoViewCount", "", "ExamViewCount", "",
                    "HeadImg", st.get("Portrait"), "IsValid", str(st.get("IsValid")), "Status", "1");
        });
        m.put("GetStudentInfoWiki", r -> {
            JSONObject w = r.store.find("studentWiki", "StudentCode", r.s("studentCode"));
            if (w != null) return w;
            JSONObject st = r.store.find("students", "Code", r.s("studentCode"));
            if (st == null) throw new Fail("学员不存在");
            return obj("SchoolId", st.get("SchoolId"), "StudentCode", st.get("Code"), "StudentName", st.get("Name"), "UserId", st.get("UserId"),
                    "Gender", "1".equals(st.getString("Sex")) ? "男" : "2".equals(st.getString("Sex")) ? "女" : "", "Grade", st.get("Grade"), "Portrait", st.get("Portrait"), "StudySchoolName", st.get("StudySchoolName"),
                    "ContactNumber", st.get("Mobile"));
        });
        m.put("AddStudentInfoWiki", r -> {
            JSONObject in = (JSONObject) r.requireJson("studentInfoJson");
            String code = fs(in, "studentCode");
            JSONObject w = r.store.find("studentWiki", "StudentCode", code);
            if (w == null) w = r.store.add("studentWiki", obj("StudentCode", code));
            for (Map.Entry<String, Object> e : in.entrySet()) // stored under the app's PascalCase names
                w.put(Character.toUpperCase(e.getKey().charAt(0)) + e.getKey().substring(1), e.getValue());
            w.put("UpdateTime", Store.now());
            return true;
        });
        // ---- teacher statistics and renewal ----
        String[][] counts = {{"GetTeacherInStudentCount", "InStudentCount"}, {"GetTeacherNewStudentCount", "NewStudentCount"},
                {"GetTeacherOutStudentCount", "OutStudentCount"}, {"getTeacherClassCount", "ClassCount"}, {"GetClassBindStudentCount", "BindStudentCount"}};
        for (String[] c : counts)
            m.put(c[0], r -> map(teacherCounts(r), row -> pick(row, "ClassStatus", c[1])));
        m.put("getTotalLessonTime", ClassApi::totalLessonHours);
        m.put("GetTeacherStatisticForUPOC", r -> obj("TeacherClassStudentCountEntity", teacherCounts(r), "TotalLessonTime", totalLessonHours(r)));
        m.put("getrenewtip", r -> obj("season", season(), "date", fmt(new Date(), "yyyy年MM月dd日")));
        m.put("getTeacherRenewInfo", r -> {
            String code = r.s("TeacherCode");
            for (JSONObject row : renewRank(r)) if (row.getString("TeacherCode").equals(code))
                return obj("Rank", row.get("Rank"), "TeacherCode", code, "SchoolId", row.get("SchoolId"), "ReNewRate", row.get("Rate"),
                        "Total", row.get("Total"), "ReNewed", str(row.getIntValue("RenewNum")), "Season", row.get("Season"), "Year", row.get("Year"));
            throw new Fail("没有续班数据");
        });
        m.put("getteacherrenewrank", r -> page(r, renewRank(r)));
        m.put("getteachersubject", r -> {
            JSONObject p = r.store.person(r.s("TeacherCode"));
            if (p == null) return "";
            if (p.containsKey("Subject")) return p.getString("Subject");
            for (JSONObject c : classesOf(r.store, p.getString("Code"))) return c.getString("SubjectName");
            return "";
        });
        // ---- search, areas ----
        m.put("GetTeacherListByLikeName", r -> map(search(r.store.list("teachers"), r.s("likename"), "Name", "Code"),
                t -> obj("Code", t.get("Code"), "Name", t.get("Name"), "Email", t.get("Email"), "Major", t.get("Major"))));
        m.put("GetAreaListBySchoolId", r -> page(r, r.store.list("areas")));
        m.put("GetAreaJsonListForDataMart", r -> regionTree(r.store, r.s("fatherCode").isEmpty() ? "0" : r.s("fatherCode")));
        m.put("GetSchoolListByDistinctId", r -> map(r.store.where("schools", "fathercode", r.s("distinctId")), x -> pick(x, "code", "fathercode", "name")));
        // ---- misc ----
        m.put("AddFeedBack", r -> {
            if (r.s("content").isEmpty()) throw new Fail("反馈内容不能为空");
            r.store.add("feedback", obj("SchoolId", r.s("schoolId"), "UserId", r.s("userid"), "Content", r.s("content"),
                    "Client", r.p("client"), "CreateTime", Store.now()));
            return true;
        });
        m.put("StaffSwitch", r -> {
            for (String c : csv(r.s("classCodes"))) if (cls(r.store, c) == null) throw new Fail("班级不存在: " + c);
            return r.store.object("school").getIntValue("ShareMode"); // 1 mini-program, 2 WeChat page, else a link
        });
        m.put("AddPreCartRecommendInfo", r -> {
            r.store.add("logs", obj("Kind", "AddPreCartRecommendInfo", "Params", new JSONObject(new LinkedHashMap<>(r.params)), "Time", Store.now()));
            return true;
        });
        m.put("GetStudentEvaluateStatus", r -> {
            JSONObject e = r.store.find("evaluations", "ClassCode", r.s("classCode"), "StudentCode", r.s("studentCode"));
            return e == null ? 1 : 2;
        });
    }

    // ---- class rows ----

    /** A class as the app's MyClassForUPOC / GetResShareClassItem beans read it. */
    static JSONObject view(Store s, JSONObject c) {
        String code = c.getString("ClassCode");
        List<JSONObject> studs = activeStudents(s, code), ls = lessons(s, code);
        int done = 0;
        for (JSONObject l : ls) if (l.getString("SectEnd").compareTo(Store.now()) < 0) done++;
        JSONObject area = s.find("areas", "Code", c.get("AreaCode"));
        JSONObject v = pick(c, "ClassCode", "ClassName", "SchoolId", "ClassStatus", "BeginDate", "EndDate", "PrintTime", "PrintAddress",
                "AreaCode", "ClassTypeCode", "ClassTypeName", "CourseCode", "SubjectCode", "ProjectCode", "ProjectName", "Year", "Quarter", "Fee", "PeriodId");
        v.put("Id", code);
        v.put("subjectName", c.get("SubjectName"));
        v.put("sQuarter", c.get("Quarter"));
        v.put("OriginalQuarter", c.get("Quarter"));
        v.put("AreaName", area == null ? "" : area.get("Name"));
        v.put("CityName", s.object("school").get("CityName"));
        v.put("EffectiveBeginDate", c.get("BeginDate"));
        v.put("EffectiveEndDate", c.get("EndDate"));
        v.put("TotalLessonCount", str(ls.size()));
        v.put("HasOutLessonCount", str(done));
        v.put("StudentNames", joinNames(studs));
        v.put("TeacherNames", joinNames(people(s, strings(c.get("TeacherCodes")))));
        v.put("NormalCount", studs.size());
        v.put("OutMemberCount", members(s, code, false).size() - studs.size());
        v.put("IsPublish", "1");
        v.put("Hot", "0");
        v.put("nClassCombine", "0");
        v.put("bVideoClass", str(c.get("IsSpoc")));
        v.put("Period", str(c.get("PeriodId")));
        v.put("Type", c.get("ClassTypeCode"));
        v.put("Level", c.get("Grade"));
        v.put("ClassTypeName", c.get("ClassTypeName"));
        v.put("PrintAddress", c.get("PrintAddress"));
        v.put("ShareStatus", "0");
        JSONObject pre = s.find("preEnrolment", "ClassCode", code); // a pay-first window (先缴后课) of the class
        v.put("PreEnrolmentStartTime", pre == null ? "" : pre.get("StartTime"));
        v.put("PreEnrolmentEndTime", pre == null ? "" : pre.get("EndTime"));
        v.put("preEnrolmentPeriod", pre != null && pre.getString("StartTime").compareTo(Store.now()) <= 0 && pre.getString("EndTime").compareTo(Store.now()) >= 0);
        v.putAll(stats(s, code));
        v.put("ReNewCount", countFlag(s, code, "IsRenew"));
        v.put("NewStudentCount", countFlag(s, code, "IsNew"));
        v.put("InStudentCount", studs.size());
        return v;
    }

    static int countFlag(Store s, String classCode, String flag) {
        int n = 0;
        for (JSONObject mem : members(s, classCode, true)) n += num(mem.get(flag));
        return n;
    }

    /** The progress figures of a class (getClassRate), from shares, view logs, scores and check-ins. */
    static JSONObject stats(Store s, String code) {
        List<JSONObject> studs = activeStudents(s, code);
        Set<String> codes = new TreeSet<>();
        int bound = 0;
        for (JSONObject st : studs) {
            codes.add(st.getString("Code"));
            bound += num(st.get("IsBind"));
        }
        int[] shared = new int[3], viewed = new int[3];
        for (JSONObject sh : s.where("shares", "ClassCode", code)) {
            int t = sh.getIntValue("FileType");
            shared[t]++;
            for (JSONObject v : s.where("views", "ClassCode", code, "FileType", t, "FileId", sh.get("FileId")))
                if (codes.contains(v.getString("StudentCode"))) viewed[t]++;
        }
        int exams = 0, examEntries = 0;
        for (JSONObject sc : s.where("scores", "ClassCode", code)) {
            exams++;
            examEntries += sc.getJSONArray("Students").size();
        }
        int signed = 0;
        for (JSONObject sh : s.where("shares", "ClassCode", code, "FileType", 2))
            for (JSONObject vs : s.where("videoSignins", "ClassVideoId", sh.get("Id")))
                if (codes.contains(vs.getString("StudentCode")) && vs.getIntValue("SigninStatus") > 0) signed++;
        return obj("ResViewCount", viewed[1], "VideoViewCount", viewed[2], "ExamViewCount", examEntries, "BoundCount", bound,
                "ResourceCount", shared[1], "VideoCount", shared[2], "ExamCount", exams, "MemberCount", studs.size(),
                "ReadResourceCount", viewed[1], "ClassVideoSigninPercentum", pct(signed, shared[2] * studs.size()));
    }

    /** The caller's classes (as assistant or teacher), filtered by status and keyword, sorted and paged. */
    /** A member's day ("2026-10-20") as the app's "yyyy-MM-dd HH:mm:ss"; empty stays empty. */
    static String stamp(String d) {
        return day(d).isEmpty() ? "" : d.trim().length() > 10 ? d.trim() : day(d) + " 00:00:00";
    }

    private static Object myClasses(Req r) {
        JSONObject me = me(r);
        if (me == null) throw new Fail("用户不存在");
        List<JSONObject> l = classesOf(r.store, code(me));
        String st = r.p("classStatus");
        if (st == null && r.has("assistantCode")) st = "2"; // the pre-enrolment page asks with no status: classes not yet started
        return classPage(r, byStatus(search(l, r.s("keyword"), "ClassName", "ClassCode"), st == null ? "" : st.trim(), r.s("IsSpoc")));
    }

    /** Classes of a status (0 running, 1 finished, 2 not started; "" or 3 = all), SPOC classes only when isSpoc is 1. */
    static List<JSONObject> byStatus(List<JSONObject> l, String status, String isSpoc) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : l)
            if ((status.isEmpty() || status.equals("3") || status.equals(c.getString("ClassStatus")))
                    && (!"1".equals(isSpoc) || num(c.get("IsSpoc")) == 1)) out.add(c);
        return out;
    }

    private static Object classPage(Req r, List<JSONObject> l) {
        boolean desc = "desc".equalsIgnoreCase(r.s("direc"));
        return page(r, map(sorted(l, Comparator.comparing(c -> c.getString("BeginDate")), desc), c -> view(r.store, c)));
    }

    // ---- lessons ----

    /** Lessons of the caller's classes between beginDate and endDate (whole days). */
    private static List<JSONObject> myLessons(Req r) {
        JSONObject me = me(r);
        if (me == null) throw new Fail("用户不存在");
        String from = day(r.s("beginDate")), to = day(r.s("endDate"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : classesOf(r.store, code(me)))
            for (JSONObject l : lessons(r.store, c.getString("ClassCode"))) {
                String d = day(l.getString("SectBegin"));
                if ((from.isEmpty() || d.compareTo(from) >= 0) && (to.isEmpty() || d.compareTo(to) <= 0)) out.add(l);
            }
        out.sort(Comparator.comparing(l -> l.getString("SectBegin")));
        return out;
    }

    /** 1 once the lesson has begun (roll call possible), else 0. */
    static int lessonStatus(JSONObject l) {
        return l.getString("SectBegin").compareTo(Store.now()) <= 0 || day(l.getString("SectBegin")).equals(Store.today()) ? 1 : 0;
    }

    static boolean rollCallDone(Store s, JSONObject l) {
        return l != null && s.find("rollcalls", "ClassCode", l.get("ClassCode"), "SectBegin", l.get("SectBegin")) != null;
    }

    /** The lesson of classCode whose section begins at sectBegin. */
    static JSONObject lessonAt(Req r) {
        JSONObject l = r.store.find("lessons", "ClassCode", r.s("classCode"), "SectBegin", r.s("sectBegin"));
        if (l == null) throw new Fail("没有找到该课次");
        return l;
    }

    // ---- rosters ----

    /** The class roster with renewal and membership fields (GroupMenber). */
    private static Object renewRoster(Req r) {
        JSONObject c = needClass(r);
        return map(members(r.store, c.getString("ClassCode"), false), mem -> {
            JSONObject st = r.store.person(mem.getString("StudentCode"));
            JSONObject g = ImApi.member(r.store, st, c.getString("ClassCode"));
            g.put("Year", num(c.get("Year")));
            g.put("Quarter", num(c.get("Quarter")));
            g.put("MemberShipLevel", num(mem.get("IsRenew")) == 1 ? "1" : "0");
            g.put("RenewLevel", num(mem.get("IsRenew")));
            g.put("classCount", r.store.where("members", "StudentCode", st.get("Code"), "Valid", 1).size());
            return g;
        });
    }

    // ---- teacher statistics ----

    /** Per class status (0/1/2): class, student, new, out, bound and increase counts of the caller's classes. */
    private static List<JSONObject> teacherCounts(Req r) {
        JSONObject me = me(r);
        List<JSONObject> out = new ArrayList<>();
        for (int status : new int[]{0, 1, 2}) {
            int classes = 0, in = 0, fresh = 0, left = 0, bound = 0;
            for (JSONObject c : classesOf(r.store, code(me))) {
                if (!String.valueOf(status).equals(c.getString("ClassStatus"))) continue;
                String code = c.getString("ClassCode");
                classes++;
                in += members(r.store, code, true).size();
                fresh += countFlag(r.store, code, "IsNew");
                left += members(r.store, code, false).size() - members(r.store, code, true).size();
                bound += stats(r.store, code).getIntValue("BoundCount");
            }
            out.add(obj("ClassStatus", status, "ClassCount", classes, "InStudentCount", in, "NewStudentCount", fresh,
                    "OutStudentCount", left, "IncreaseStudentCount", fresh - left, "BindStudentCount", bound));
        }
        return out;
    }

    /** Hours of the caller's lessons that have ended. */
    private static int totalLessonHours(Req r) {
        long minutes = 0;
        for (JSONObject c : classesOf(r.store, code(me(r))))
            for (JSONObject l : lessons(r.store, c.getString("ClassCode")))
                if (l.getString("SectEnd").compareTo(Store.now()) < 0)
                    minutes += (date(l.getString("SectEnd")).getTime() - date(l.getString("SectBegin")).getTime()) / 60000;
        return (int) (minutes / 60);
    }

    /** The renewal season of today: 1 spring→summer, 2 summer→autumn, 3 autumn→winter, 4 winter→spring. */
    public static int season() {
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        return month >= 10 ? 3 : month <= 2 ? 4 : month <= 6 ? 1 : 2;
    }

    /** Renewal ranking of the school's assistants over the classes of the season's quarter. */
    private static List<JSONObject> renewRank(Req r) {
        String season = r.s("Season").isEmpty() ? String.valueOf(season()) : r.s("Season");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : r.store.list("assistants")) {
            int total = 0, renewed = 0;
            for (JSONObject c : classesOf(r.store, a.getString("Code"))) {
                if (!season.equals(c.getString("Quarter")) || "2".equals(c.getString("ClassStatus"))) continue;
                total += members(r.store, c.getString("ClassCode"), true).size();
                renewed += countFlag(r.store, c.getString("ClassCode"), "IsRenew");
            }
            rows.add(obj("TeacherCode", a.get("Code"), "TeacherName", a.get("Name"), "SchoolId", a.get("SchoolId"), "Season", season,
                    "Year", r.s("Year").isEmpty() ? fmt(new Date(), "yyyy") : r.s("Year"), "RenewNum", (double) renewed, "Total", total,
                    "Rate", total == 0 ? 0.0 : Math.round(renewed * 1000.0 / total) / 10.0, "RankId", r.s("RankId")));
        }
        rows.sort(Comparator.comparing((JSONObject x) -> x.getDouble("Rate")).reversed());
        for (int i = 0; i < rows.size(); i++) rows.get(i).put("Rank", str(i + 1));
        return rows;
    }

    /** The region tree below a code: {code,fathercode,name,list:[...]} two levels deep. */
    private static List<Object> regionTree(Store s, String father) {
        return map(s.where("regions", "fathercode", father), x -> {
            JSONObject o = pick(x, "code", "fathercode", "name");
            o.put("list", new JSONArray(map(s.where("regions", "fathercode", x.get("code")), y -> {
                JSONObject c = pick(y, "code", "fathercode", "name");
                c.put("list", new JSONArray(map(s.where("regions", "fathercode", y.get("code")), z -> pick(z, "code", "fathercode", "name"))));
                return c;
            })));
            return o;
        });
    }
}
