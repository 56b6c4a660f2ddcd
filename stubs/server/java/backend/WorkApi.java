// Stand-in for the app's backend (its real servers cannot be had here): homework (assign, completion,
// correction, send back), lesson lists, test scores (publish, list, ranking, delete) and end-of-class
// evaluations. Every answer is computed from the store; every write stays in it.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.Api.*;

class WorkApi {
    static void register(BackendServer srv) {
        Map<String, Api.Handler> m = srv.methods;
        // ---- lessons ----
        m.put("GetCombineLessonList", r -> map(lessons(r.store, needClass(r).getString("ClassCode")), l -> obj(
                "LessonNo", str(l.get("LessonNo")), "LessonNo_spoc", str(l.get("LessonNo")), "LessonText", lessonText(l.get("LessonNo")),
                "SectBegin", l.get("SectBegin"), "SectEnd", l.get("SectEnd"),
                "IsBegin", String.valueOf(l.getString("SectBegin").compareTo(Store.now()) <= 0),
                "IsPublish", String.valueOf(r.store.find("scores", "ClassCode", l.get("ClassCode"), "LessonNo", str(l.get("LessonNo"))) != null))));
        // ---- homework ----
        m.put("CreateClassHomework", r -> {
            List<JSONObject> in = objects(r.requireJson("homeworkInfos"));
            if (in.isEmpty()) throw new Fail("没有作业内容");
            List<Object> ids = new ArrayList<>();
            for (JSONObject h : in) {
                JSONObject c = cls(r.store, fs(h, "ClassCode"));
                if (c == null) throw new Fail("班级不存在: " + fs(h, "ClassCode"));
                if (fs(h, "Topic").isEmpty()) throw new Fail("作业标题不能为空");
                String id = str(r.store.nextId("homework", "ClassHomeworkId"));
                JSONObject row = obj("ClassHomeworkId", id);
                for (String k : new String[]{"SchoolId", "ClassCode", "ClassName", "LessonNo", "LessonNoText", "SubjectCode", "SubjectName",
                        "LessonBeginDate", "LessonEndDate", "CreatorCode", "CreatorName", "CreatorRole", "Topic"})
                    row.put(k, field(h, k));
                row.put("LessonNo", num(field(h, "LessonNo")));
                row.put("CreateTime", Store.now());
                row.put("IsDeleted", false);
                row.put("Contents", contents(field(h, "Contents")));
                r.store.add("homework", row);
                ids.add(id);
            }
            return ids;
        });
        m.put("GetClassPerLessonHomeworkList", r -> {
            String code = needClass(r).getString("ClassCode");
            List<JSONObject> studs = activeStudents(r.store, code);
            List<JSONObject> hws = sorted(r.store.where("homework", "ClassCode", code), Comparator.comparing(h -> h.getString("CreateTime")), true);
            int finishedAll = 0;
            List<Object> rows = new ArrayList<>();
            for (JSONObject h : hws) {
                int done = 0;
                for (JSONObject s : studs) if (status(r.store, h, s.getString("Code")) >= 2) done++;
                finishedAll += done;
                JSONObject o = pick(h, "LessonNo", "LessonNoText", "Topic", "CreatorCode", "CreatorName", "LessonBeginDate", "LessonEndDate",
                        "CreateTime", "SubjectCode", "SubjectName", "ClassCode");
                o.put("ClassHomeworkId", num(h.get("ClassHomeworkId")));
                o.put("CreatorRole", num(h.get("CreatorRole")));
                o.put("SchoolId", num(h.get("SchoolId")));
                o.put("HomeworkCount", 1);
                o.put("StudentCount", studs.size());
                o.put("FinishedCount", done);
                o.put("FinishedPercent", ratio(done, studs.size()));
                rows.add(o);
            }
            List<Object> pageRows = page(r, rows);
            return obj("homeworkCount", hws.size(), "allFinishedCount", finishedAll, "allFinishedPercent", ratio(finishedAll, hws.size() * studs.size()),
                    "studentCount", studs.size(), "list", pageRows);
        });
        m.put("GetClassHomeworkStudentCompleteList", r -> {
            JSONObject h = homework(r);
            return map(activeStudents(r.store, h.getString("ClassCode")), s -> {
                JSONObject sub = r.store.find("submissions", "ClassHomeworkId", h.get("ClassHomeworkId"), "StudentCode", s.get("Code"));
                return obj("SchoolId", num(h.get("SchoolId")), "ClassCode", h.get("ClassCode"), "LessonNo", num(h.get("LessonNo")),
                        "ClassHomeworkId", num(h.get("ClassHomeworkId")), "StudentCode", s.get("Code"), "StudentName", s.get("Name"),
                        "UserId", s.get("UserId"), "HomeworkStatus", sub == null ? 0 : sub.getIntValue("HomeworkStatus"),
                        "HomeworkLevel", sub == null ? "" : str(sub.get("Level")));
            });
        });
        m.put("GetClassHomeworkInfo", r -> {
            JSONObject h = r.store.find("homework", "ClassHomeworkId", r.s("homeworkId"));
            return h == null ? null : homeworkView(h, null, null);
        });
        m.put("GetStudentFinishedHomeworkInfo", r -> {
            JSONObject h = homework(r), sub = submission(r, h);
            JSONObject s = r.store.person(sub.getString("StudentCode"));
            JSONObject o = homeworkView(h, s, sub);
            o.put("Contents", sub.get("Contents"));
            return o;
        });
        m.put("GetTeacherCheckedClassHomework", r -> {
            JSONObject h = homework(r), sub = submission(r, h);
            JSONArray checks = sub.getJSONArray("Checks");
            if (checks == null || checks.isEmpty()) return null;
            JSONObject last = checks.getJSONObject(checks.size() - 1);
            JSONObject o = homeworkView(h, r.store.person(sub.getString("StudentCode")), sub);
            o.put("OperationType", num(last.get("OperationType")));
            o.put("Level", last.get("Level"));
            o.put("OperatorCode", last.get("OperatorCode"));
            o.put("OperatorName", last.get("OperatorName"));
            o.put("OperatorRole", num(last.get("OperatorRole")));
            o.put("OperateDate", last.get("OperateDate"));
            o.put("Contents", last.get("Contents"));
            return o;
        });
        m.put("CheckStudentFinishedHomework", r -> operate(r, 3));
        m.put("SendBackToStudentRedo", r -> operate(r, 1));
        // ---- test scores ----
        m.put("GetBaseStudentList", r -> {
            JSONObject c = needClass(r);
            return map(activeStudents(r.store, c.getString("ClassCode")), s -> obj("SchoolId", c.get("SchoolId"), "ClassCode", c.get("ClassCode"),
                    "ClassName", c.get("ClassName"), "UserId", s.get("UserId"), "StudentCode", s.get("Code"), "StudentName", s.get("Name"),
                    "StudentScore", "", "LuRu", false));
        });
        m.put("PubilshLessonScore", r -> {
            JSONObject c = needClass(r);
            List<JSONObject> in = objects(r.requireJson("lessonScoreJson"));
            if (in.isEmpty()) throw new Fail("没有成绩");
            JSONObject first = in.get(0);
            String lessonNo = fs(first, "LessonNo");
            if (lessonNo.isEmpty()) throw new Fail("请选择课次");
            JSONArray students = new JSONArray();
            for (JSONObject x : in) {
                String score = fs(x, "StudentScore");
                if (score.isEmpty() || score.equals("null")) continue;
                try {
                    if (Float.parseFloat(score) > Float.parseFloat(fs(first, "TotalScore"))) throw new Fail("分数不能超过总分");
                } catch (NumberFormatException e) {
                    throw new Fail("分数格式不对: " + score);
                }
                students.add(obj("StudentCode", fs(x, "StudentCode"), "StudentScore", score));
            }
            if (students.isEmpty()) throw new Fail("请录入成绩");
            r.store.remove("scores", x -> Store.matches(x, "ClassCode", c.get("ClassCode"), "LessonNo", lessonNo));
            JSONObject l = lesson(r.store, c.getString("ClassCode"), lessonNo);
            r.store.add("scores", obj("ClassCode", c.get("ClassCode"), "LessonNo", lessonNo,
                    "LessonNoText", fs(first, "LessonNoText").isEmpty() ? lessonText(lessonNo) : fs(first, "LessonNoText"),
                    "ExamType", fs(first, "ExamType"), "ExamTypeText", fs(first, "ExamTypeText"), "TotalScore", fs(first, "TotalScore"),
                    "LessonBeginDate", l == null ? fs(first, "LessonBeginDate") : l.get("SectBegin"), "LessonEndDate", l == null ? fs(first, "LessonEndDate") : l.get("SectEnd"),
                    "CreateDate", Store.now(), "PublisherSchoolId", fs(first, "PublisherSchoolId"), "PublisherCode", fs(first, "PublisherCode"),
                    "PublisherName", fs(first, "PublisherName"), "PublisherRole", fs(first, "PublisherRole"), "Students", students));
            return true;
        });
        m.put("GetLessonScoreList", r -> {
            JSONObject c = needClass(r);
            List<JSONObject> tests = sorted(r.store.where("scores", "ClassCode", c.get("ClassCode")), Comparator.comparing(x -> num(x.get("LessonNo"))), false);
            if (tests.isEmpty()) return null;
            float sum = 0;
            List<Object> list = new ArrayList<>();
            for (JSONObject t : tests) {
                float avg = average(t);
                sum += avg;
                JSONObject o = pick(t, "LessonBeginDate", "LessonEndDate", "LessonNo", "LessonNoText", "ExamTypeText", "TotalScore", "CreateDate",
                        "PublisherSchoolId", "PublisherCode", "PublisherName", "PublisherRole");
                o.put("AvgScore", avg);
                list.add(o);
            }
            r.count = tests.size();
            return obj("SchoolId", c.get("SchoolId"), "ClassCode", c.get("ClassCode"), "ClassName", c.get("ClassName"),
                    "AvgScore", String.valueOf(Math.round(sum * 10 / tests.size()) / 10f), "List", list);
        });
        m.put("GetLessonScoreDetailList", r -> {
            JSONObject c = needClass(r);
            JSONObject t = r.store.find("scores", "ClassCode", c.get("ClassCode"), "LessonNo", r.s("lessonNo"));
            if (t == null) throw new Fail("该课次没有成绩");
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : t.getJSONArray("Students")) {
                JSONObject x = (JSONObject) o, s = r.store.person(x.getString("StudentCode"));
                rows.add(obj("StudentScore", x.get("StudentScore"), "StudentCode", x.get("StudentCode"), "StudentName", s == null ? "" : s.get("Name"),
                        "UserId", s == null ? "" : s.get("UserId"), "HeadPicUrl", s == null ? "" : s.get("Portrait")));
            }
            rows.sort(Comparator.comparing((JSONObject x) -> Float.parseFloat(x.getString("StudentScore"))).reversed());
            for (int i = 0; i < rows.size(); i++) // equal scores share a rank
                rows.get(i).put("StudentRanking", i > 0 && rows.get(i).getString("StudentScore").equals(rows.get(i - 1).getString("StudentScore"))
                        ? rows.get(i - 1).getIntValue("StudentRanking") : i + 1);
            JSONObject out = pick(t, "ClassCode", "LessonNo", "LessonNoText", "ExamType", "ExamTypeText", "TotalScore", "CreateDate");
            out.put("SchoolId", c.get("SchoolId"));
            out.put("ClassName", c.get("ClassName"));
            out.put("AvgScore", String.valueOf(average(t)));
            out.put("List", rows);
            return out;
        });
        m.put("DeleteLessonScore", r -> {
            if (r.store.remove("scores", x -> Store.matches(x, "ClassCode", r.s("classCode"), "LessonNo", r.s("lessonNo"))) == 0)
                throw new Fail("该课次没有成绩");
            return true;
        });
        // ---- end-of-class evaluations ----
        m.put("GetStudentCommonList", r -> map(r.store.where("evaluations", "ClassCode", r.s("ClassCode"), "StudentCode", r.s("StudentCode")),
                WorkApi::evaluation));
        m.put("GetClassCommentList", r -> map(activeStudents(r.store, r.s("ClassCode")), s -> { // every student, with the latest evaluation if any
            List<JSONObject> es = sorted(r.store.where("evaluations", "ClassCode", r.s("ClassCode"), "StudentCode", s.getString("Code")),
                    Comparator.comparing(e -> e.getString("CreateDate")), true);
            JSONObject e = es.isEmpty() ? new JSONObject() : es.get(0);
            return obj("StudentName", s.get("Name"), "StudentCode", s.get("Code"), "Score", num(e.get("Score")),
                    "Comment", str(e.get("Comment")), "CreateDate", str(e.get("CreateDate")), "CreatorCode", str(e.get("CreatorCode")), "CreatorType", num(e.get("CreatorType")));
        }));
        m.put("SaveComment", r -> {
            JSONObject d = (JSONObject) r.requireJson("data");
            String c = fs(d, "ClassCode"), st = fs(d, "StudentCode"), creator = fs(d, "CreatorCode");
            if (cls(r.store, c) == null || r.store.person(st) == null) throw new Fail("班级或学员不存在");
            if (num(field(d, "Score")) < 1 || num(field(d, "Score")) > 5) throw new Fail("请给出1到5分");
            JSONObject p = r.store.person(creator);
            JSONObject old = r.store.find("evaluations", "ClassCode", c, "StudentCode", st, "CreatorCode", creator);
            String id = old != null ? old.getString("Id") : str(r.store.nextId("evaluations", "Id"));
            r.store.remove("evaluations", e -> e == old);
            r.store.add("evaluations", obj("Id", id, "SchoolId", cls(r.store, c).get("SchoolId"), "ClassCode", c, "StudentCode", st, "CreatorCode", creator,
                    "CreatorName", p == null ? "" : p.get("Name"), "CreatorUserId", p == null ? "" : p.get("UserId"),
                    "CreatorType", num(field(d, "CreateType")), "Score", num(field(d, "Score")), "Comment", fs(d, "Comment"), "CreateDate", Store.now()));
            return true;
        });
    }

    // ---- homework helpers ----

    private static JSONObject homework(Req r) {
        JSONObject h = r.store.find("homework", "ClassHomeworkId", r.s("homeworkId"));
        if (h == null) throw new Fail("作业不存在");
        return h;
    }

    private static JSONObject submission(Req r, JSONObject h) {
        JSONObject sub = r.store.find("submissions", "ClassHomeworkId", h.get("ClassHomeworkId"), "StudentCode", r.s("studentCode"));
        if (sub == null) throw new Fail("该学员还没有提交作业");
        return sub;
    }

    /** 0 not handed in, 1 sent back for redo, 2 handed in, 3 corrected. */
    private static int status(Store s, JSONObject h, String student) {
        JSONObject sub = s.find("submissions", "ClassHomeworkId", h.get("ClassHomeworkId"), "StudentCode", student);
        return sub == null ? 0 : sub.getIntValue("HomeworkStatus");
    }

    /** Homework contents in the names the app reads back (Content, ContentType, ContentExt), whatever case they came in. */
    private static JSONArray contents(Object in) {
        JSONArray out = new JSONArray();
        for (JSONObject c : objects(in))
            out.add(obj("Content", fs(c, "Content"), "ContentType", num(field(c, "ContentType")), "ContentExt", fs(c, "ContentExt"),
                    "CreateDate", Store.now()));
        return out;
    }

    /** Homework as HomeWorkBean.DataBean reads it; with a student and submission, their fields too. */
    private static JSONObject homeworkView(JSONObject h, JSONObject student, JSONObject sub) {
        JSONObject o = pick(h, "ClassCode", "ClassName", "LessonNoText", "SubjectCode", "SubjectName", "Topic", "LessonBeginDate", "LessonEndDate",
                "CreatorCode", "CreatorName", "CreateTime", "Contents");
        o.put("Id", num(h.get("ClassHomeworkId")));
        o.put("ClassHomeworkId", num(h.get("ClassHomeworkId")));
        o.put("SchoolId", num(h.get("SchoolId")));
        o.put("LessonNo", num(h.get("LessonNo")));
        o.put("CreatorRole", num(h.get("CreatorRole")));
        o.put("CreateDate", h.get("CreateTime"));
        if (student != null) {
            o.put("StudentCode", student.get("Code"));
            o.put("StudentName", student.get("Name"));
            o.put("UserId", student.get("UserId"));
        }
        if (sub != null) {
            o.put("OperateDate", sub.get("OperateDate"));
            o.put("Level", str(sub.get("Level")));
            o.put("OperationType", sub.getIntValue("HomeworkStatus"));
        }
        return o;
    }

    /** Correction (status 3, with a level) or send-back for redo (status 1) of one submission. */
    private static Object operate(Req r, int newStatus) {
        JSONObject op = (JSONObject) r.requireJson("homeworkOperationInfo");
        JSONObject sub = r.store.find("submissions", "ClassHomeworkId", fs(op, "ClassHomeworkId"), "StudentCode", fs(op, "StudentCode"));
        if (sub == null) throw new Fail("该学员还没有提交作业");
        if (newStatus == 3 && fs(op, "Level").isEmpty()) throw new Fail("请选择评分等级");
        JSONArray checks = sub.getJSONArray("Checks");
        if (checks == null) sub.put("Checks", checks = new JSONArray());
        checks.add(obj("OperatorCode", fs(op, "OperatorCode"), "OperatorName", fs(op, "OperatorName"), "OperatorRole", fs(op, "OperatorRole"),
                "Level", fs(op, "Level"), "OperateDate", Store.now(), "OperationType", fs(op, "OperationType"), "Contents", contents(field(op, "Contents"))));
        sub.put("HomeworkStatus", newStatus);
        sub.put("Level", newStatus == 3 ? fs(op, "Level") : "");
        return true;
    }

    // ---- score helpers ----

    private static float average(JSONObject test) {
        JSONArray l = test.getJSONArray("Students");
        if (l.isEmpty()) return 0;
        float sum = 0;
        for (Object o : l) sum += Float.parseFloat(((JSONObject) o).getString("StudentScore"));
        return Math.round(sum * 10 / l.size()) / 10f;
    }

    private static Object evaluation(JSONObject e) {
        JSONObject o = without(e);
        o.put("Id", num(e.get("Id")));
        o.put("SchoolId", num(e.get("SchoolId")));
        o.put("CreatorType", num(e.get("CreatorType")));
        o.put("Score", num(e.get("Score")));
        return o;
    }
}
