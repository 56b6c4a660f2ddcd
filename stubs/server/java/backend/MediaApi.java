// Stand-in for the app's backend (its real servers cannot be had here): materials (resources),
// class videos and video check-ins, sharing to classes, view logs and learning statistics,
// comments, likes and favourites, subscription accounts and their files, and the photo album.
// Every answer is computed from the store; resource files and preview pages are served from it.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Api.*;

class MediaApi {
    static void register(BackendServer srv) {
        Store st = srv.store();
        for (JSONObject res : st.list("resources")) { // a material without Content has no file on the server
            String type = java.net.URLConnection.guessContentTypeFromName(resourcePath(res));
            if (res.containsKey("Content"))
                st.putFile(resourcePath(res), type == null || type.startsWith("text/") ? "text/plain; charset=utf-8" : type, res.getString("Content").getBytes(StandardCharsets.UTF_8));
        }
        for (JSONObject f : st.list("subscriptionFiles"))
            if (f.containsKey("Content")) st.putFile(subFilePath(f), "text/plain; charset=utf-8", f.getString("Content").getBytes(StandardCharsets.UTF_8));
        Map<String, Api.Handler> m = srv.methods;
        srv.paths.put("/resource/iframepreviewurl", r -> { // a material's preview page; "s<FileId>" for a subscription file
            String id = r.path.substring(r.path.lastIndexOf('/') + 1);
            JSONObject res = id.startsWith("s") ? r.store.find("subscriptionFiles", "FileId", id.substring(1)) : r.store.find("resources", "ResId", id);
            if (res == null) return null;
            String title = str(res.containsKey("ResourceName") ? res.get("ResourceName") : res.get("FileName"));
            return new Raw("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><pre>"
                    + str(res.get("Content")) + "</pre></body></html>", "text/html; charset=utf-8");
        });
        srv.paths.put("/share/subscription", r -> {
            JSONObject f = r.store.find("subscriptionFiles", "FileId", r.path.substring(r.path.lastIndexOf('/') + 1));
            return f == null ? null : new Raw(r.store.base() + "/resource/iframepreviewUrl/s" + f.get("FileId"), "text/plain; charset=utf-8");
        });
        // ---- materials and sharing ----
        m.put("GetFileResourceListOfTeacher", r -> {
            List<JSONObject> l = search(r.store.where("resources", "TeacherCode", r.s("teacherCode")), r.s("searchValue"), "ResourceName", "Title");
            return page(r, map(sorted(l, Comparator.comparing(x -> x.getString("CreatedDate")), true), x -> resourceItem(r.store, x, null)));
        });
        m.put("GetFileResourceOfClass", r -> {
            String code = needClass(r).getString("ClassCode");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject sh : sorted(r.store.where("shares", "ClassCode", code, "FileType", 1), Comparator.comparing(x -> x.getString("SharedDate")), true)) {
                JSONObject res = r.store.find("resources", "ResId", sh.get("FileId"));
                if (res != null) rows.add(resourceItem(r.store, res, sh));
            }
            return page(r, search(rows, r.s("searchValue"), "ResourceName", "Title"));
        });
        m.put("ShareResToClass", r -> {
            Set<String> classes = codes(r.s("classCodes")), ids = codes(r.s("resourceIds"));
            if (classes.isEmpty() || ids.isEmpty()) throw new Fail("请选择资料和班级");
            for (String c : classes) for (String id : ids) {
                if (cls(r.store, c) == null || r.store.find("resources", "ResId", id) == null) throw new Fail("班级或资料不存在");
                if (r.store.find("shares", "ClassCode", c, "FileType", 1, "FileId", id) == null)
                    r.store.add("shares", obj("Id", str(r.store.nextId("shares", "Id")), "FileType", 1, "FileId", id, "ClassCode", c, "LessonNo", "",
                            "LimitViewCount", "0", "Topic", "", "ValidBeginDate", Store.now(), "SharedDate", Store.now(), "TeacherCode", r.s("teacherCode")));
            }
            return true;
        });
        m.put("ShareVideoToClass", r -> {
            for (JSONObject b : objects(r.requireJson("strJson"))) {
                String c = fs(b, "ClassCode"), vid = fs(b, "VideoId").isEmpty() ? r.s("videoId") : fs(b, "VideoId");
                if (cls(r.store, c) == null || r.store.find("videos", "VideoId", vid) == null) throw new Fail("班级或视频不存在");
                r.store.remove("shares", x -> Store.matches(x, "ClassCode", c, "FileType", 2, "FileId", vid));
                r.store.add("shares", obj("Id", str(r.store.nextId("shares", "Id")), "FileType", 2, "FileId", vid, "ClassCode", c,
                        "LessonNo", fs(b, "LessonNo"), "LimitViewCount", fs(b, "LimitViewCount"), "Topic", fs(b, "Topic"),
                        "ValidBeginDate", fs(b, "validBeginDate"), "SharedDate", Store.now(), "TeacherCode", r.s("teacherCode")));
            }
            return true;
        });
        m.put("DeleteShared", r -> { // classCode: one code, or several joined with "|"
            Set<String> classes = codes(r.s("classCode"));
            if (r.store.remove("shares", x -> classes.contains(x.getString("ClassCode")) && Store.matches(x, "FileType", r.s("fileType"), "FileId", r.s("fileId"))) == 0)
                throw new Fail("该班级没有这份共享");
            return true;
        });
        m.put("GetResShareClassList", r -> shareClasses(r, r.s("fileType"), r.s("fileId")));
        m.put("GetTeacherClassListFilterBySPOC", r -> shareClasses(r, "2", r.s("videoId")));
        m.put("AddResourceReadStatusLog", r -> {
            r.store.add("readLogs", obj("ResId", r.s("resid"), "ClassCode", r.s("classCode"), "UserCode", r.s("studentcode"),
                    "FromSource", r.s("fromSource"), "Time", Store.now()));
            if (r.store.find("members", "ClassCode", r.s("classCode"), "StudentCode", r.s("studentcode")) != null)
                view(r.store, 1, r.s("resid"), r.s("classCode"), r.s("studentcode"), 1);
            return true;
        });
        m.put("AddSubScriberFileViewHistory", r -> {
            r.store.add("subscriptionViews", obj("UserId", r.s("userId"), "UserType", r.s("userType"), "SubFileId", r.s("subFileId"), "Time", Store.now()));
            return true;
        });
        // ---- videos and check-ins ----
        m.put("GetVideoListFilter", r -> {
            List<JSONObject> l = search(r.store.where("videos", "UserId", r.s("UserId")), r.s("searchValue"), "VideoName");
            return page(r, map(sorted(l, Comparator.comparing(x -> x.getString("CreatedDate")), true), v -> videoItem(r.store, v, null)));
        });
        m.put("GetVideoListOfClass", r -> {
            String code = needClass(r).getString("ClassCode");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject sh : sorted(r.store.where("shares", "ClassCode", code, "FileType", 2), Comparator.comparing(x -> x.getString("SharedDate")), true)) {
                JSONObject v = r.store.find("videos", "VideoId", sh.get("FileId"));
                if (v != null) rows.add(videoItem(r.store, v, sh));
            }
            return page(r, search(rows, r.s("searchValue"), "VideoName"));
        });
        m.put("GetVideoDetailInfoByVideoId", r -> {
            JSONObject v = r.store.find("videos", "VideoId", r.s("videoId"));
            if (v == null) v = r.store.find("subscriptionFiles", "FileId", r.s("videoId"), "FileType", 2);
            if (v == null) return obj("status", 0, "data", null, "message", "视频不存在");
            return obj("status", 1, "data", obj("cc_id", v.get("CC_ID"), "cc_image", v.get("ImgUrl"),
                    "name", v.containsKey("VideoName") ? v.get("VideoName") : v.get("FileName")), "message", "");
        });
        m.put("GetClassVideoSigninPercentum", r -> {
            String code = needClass(r).getString("ClassCode");
            int total = activeStudents(r.store, code).size();
            List<JSONObject> shares = sorted(r.store.where("shares", "ClassCode", code, "FileType", 2), Comparator.comparing(x -> num(x.get("LessonNo"))), true);
            return page(r, map(shares, sh -> {
                JSONObject v = r.store.find("videos", "VideoId", sh.get("FileId")), l = lesson(r.store, code, sh.get("LessonNo"));
                int signed = signedIn(r.store, sh, code);
                return obj("SchoolId", r.s("schoolId"), "ClassCode", code, "LessonNo", str(sh.get("LessonNo")), "LessonNoText", lessonText(sh.get("LessonNo")),
                        "LessonBeginDate", l == null ? "" : l.get("SectBegin"), "LessonEndDate", l == null ? "" : l.get("SectEnd"),
                        "VideoId", str(sh.get("FileId")), "VideoName", v == null ? "" : v.get("VideoName"), "ClassVideoId", str(sh.get("Id")),
                        "CreateDate", sh.get("SharedDate"), "SignInStudentCount", str(signed), "TotalStudentCount", str(total),
                        "SigninPercentum", str(pct(signed, total)));
            }));
        });
        m.put("GetClassVideoSigninStudentList", r -> {
            String code = needClass(r).getString("ClassCode");
            return map(activeStudents(r.store, code), s -> {
                JSONObject vs = r.store.find("videoSignins", "ClassVideoId", r.s("classVideoId"), "StudentCode", s.get("Code"));
                return obj("ClassVideoSigninId", vs == null ? 0 : num(vs.get("ClassVideoSigninId")), "SigninStatus", vs == null ? 0 : vs.getIntValue("SigninStatus"),
                        "StudentCode", s.get("Code"), "StudentName", s.get("Name"), "UserId", s.get("UserId"));
            });
        });
        m.put("getClassVideoSignInDetail", r -> {
            JSONObject vs = r.store.find("videoSignins", "ClassVideoSigninId", r.s("ClassVideoSigninId"));
            if (vs == null) throw new Fail("没有打卡记录");
            return vs.getJSONArray("Details");
        });
        m.put("CallVideoSignInSendMsg", r -> {
            if (r.s("userCodes").isEmpty()) throw new Fail("没有要提醒的学员");
            r.store.add("reminders", obj("ClassCode", r.s("classCode"), "LessonNo", r.s("lessonNo"), "ClassVideoId", r.s("classVideoId"),
                    "UserCodes", r.s("userCodes"), "CallCode", r.s("callCode"), "CallName", r.s("callName"), "CallRole", r.s("callRole"), "Time", Store.now()));
            return true;
        });
        m.put("AddStudentClassVideoViewCount", r -> {
            JSONObject sh = r.store.find("shares", "Id", r.s("classVideoId"), "FileType", 2);
            if (sh == null) throw new Fail("班级视频不存在");
            JSONObject v = view(r.store, 2, sh.getString("FileId"), sh.getString("ClassCode"), r.s("studentCode"), 0);
            v.put("ExtraViewCount", num(v.get("ExtraViewCount")) + r.i("viewCount", 0));
            return num(sh.get("LimitViewCount")) + v.getIntValue("ExtraViewCount");
        });
        // ---- view logs and learning statistics ----
        m.put("GetViewMemberList", r -> {
            List<Object> rows = new ArrayList<>();
            for (JSONObject v : r.store.where("views", "FileType", 2, "FileId", r.s("videoId")))
                rows.add(viewer(r.store, r.store.person(v.getString("StudentCode")), v.getString("ClassCode"), v));
            return page(r, rows);
        });
        m.put("GetStudentViewInfoOfResource", r -> classViewers(r, 1, r.s("ResId")));
        m.put("GetStudentViewInfoOfVideo", r -> {
            JSONObject sh = r.store.find("shares", "Id", r.s("classVideoId"), "FileType", 2);
            if (sh == null) throw new Fail("班级视频不存在");
            return classViewers(r, 2, sh.getString("FileId"));
        });
        m.put("GetClassResourceStatisticsListByClassCode", r -> learningRank(r, "ResReadCount"));
        m.put("GetClassVideoStatisticsListByClassCode", r -> learningRank(r, "VideoViewCount"));
        m.put("GetClassStatisticsEntityByStudent", r -> {
            JSONObject c = needClass(r), s = r.store.find("students", "Code", r.s("studentcode"));
            if (s == null) throw new Fail("学员不存在");
            return learning(r.store, c, s);
        });
        m.put("GetStudentLearningOfResource", r -> studentFiles(r, 1));
        m.put("GetStudentLearningOfVideo", r -> studentFiles(r, 2));
        // ---- comments, likes, favourites ----
        m.put("GetCommentList", r -> {
            List<JSONObject> l = r.store.filter("comments", c -> c.getString("SourceId").equals(r.s("sourceid"))
                    && c.getString("SourceType").equals(r.s("sourcetype")) && c.getString("SourceAttribute").equals(r.s("sourceattr"))
                    && c.getString("ParentId").equals(r.s("parentId").isEmpty() ? "0" : r.s("parentId")));
            return page(r, map(sorted(l, Comparator.comparing(c -> c.getString("CreateTime")), true), c -> {
                JSONObject o = without(c);
                JSONObject u = r.store.person(c.getString("UserId"));
                o.put("touxiangUrl", u == null ? "" : ImApi.face(u));
                return o;
            }));
        });
        m.put("AddComment", r -> {
            if (r.s("comment").isEmpty()) throw new Fail("评论内容不能为空");
            String id = str(r.store.nextId("comments", "Id")), now = Store.now();
            JSONObject parent = r.store.find("comments", "Id", r.s("parentId"));
            r.store.add("comments", obj("Id", id, "ParentId", r.s("parentId").isEmpty() ? "0" : r.s("parentId"), "UserId", r.s("userId"),
                    "UserName", r.s("username"), "UserType", r.s("usertype"), "UserCode", r.s("usercode"), "SchoolId", r.s("schoolId"),
                    "SourceId", r.s("sourceId"), "SourceType", r.s("sourceType"), "SourceAttribute", r.s("sourceAttribute"), "Comment", r.s("comment"),
                    "CreateTime", now, "ReplyTo", parent == null ? "" : parent.get("UserName"), "ReplyToUserId", parent == null ? "" : parent.get("UserId"),
                    "Client", "Android"));
            return obj("Id", id, "CreateTime", now);
        });
        m.put("DeleteComment", r -> {
            if (r.store.remove("comments", c -> c.getString("Id").equals(r.s("commentId")) && c.getString("UserId").equals(r.s("userId"))) == 0)
                throw new Fail("只能删除自己的评论");
            return true;
        });
        m.put("AddPraise", r -> {
            String type = r.s("sourcefiletype"), attr = r.s("attribute"), id = r.s("sourceid"), user = r.s("userId");
            if (r.store.find("praises", "UserId", user, "SourceId", id, "SourceFileType", type, "Attribute", attr) == null)
                r.store.add("praises", obj("Id", str(r.store.nextId("praises", "Id")), "UserId", user, "UserType", r.s("usertype"),
                        "SchoolId", r.s("schoolid"), "SourceId", id, "SourceFileType", type, "Attribute", attr, "CreateTime", Store.now()));
            return true;
        });
        m.put("DeletePraise", r -> {
            r.store.remove("praises", p -> Store.matches(p, "UserId", r.s("userid"), "SourceId", r.s("id"), "SourceFileType", r.s("filetype"),
                    "Attribute", r.s("attribute")));
            return true;
        });
        m.put("GetPraisedStudentList", r -> {
            List<JSONObject> l = r.store.where("praises", "SourceId", r.s("fileId"), "SourceFileType", r.s("fileType"), "Attribute", r.s("sourceAttribute"));
            return page(r, map(sorted(l, Comparator.comparing(p -> p.getString("CreateTime")), true), p -> {
                JSONObject u = r.store.person(p.getString("UserId"));
                return obj("Id", p.get("Id"), "StudentName", u == null ? "" : u.get("Name"), "SchoolId", p.get("SchoolId"), "UserId", p.get("UserId"),
                        "UserType", p.get("UserType"), "CreateTime", p.get("CreateTime"), "StudentCode", u == null ? "" : u.get("Code"),
                        "touxiangUrl", u == null ? "" : ImApi.face(u));
            }));
        });
        m.put("AddFileStore", r -> {
            if (r.store.find("stores", "UserId", r.s("userid"), "FileId", r.s("fileid"), "FileType", r.s("filetype"), "From", r.s("from")) == null)
                r.store.add("stores", obj("Id", str(r.store.nextId("stores", "Id")), "UserId", r.s("userid"), "Code", r.s("code"), "From", r.s("from"),
                        "SchoolId", r.s("schoolid"), "FileId", r.s("fileid"), "FileType", r.s("filetype"), "CreateTime", Store.now()));
            return true;
        });
        m.put("DeleteFileStore", r -> {
            r.store.remove("stores", x -> Store.matches(x, "UserId", r.s("userid"), "FileId", r.s("id"), "FileType", r.s("filetype"), "From", r.s("attribute")));
            return true;
        });
        // ---- subscriptions ----
        m.put("GetSubscribtionListByFuzzyQuery", r -> {
            List<JSONObject> l = "1".equals(r.s("isrecommendedflag"))
                    ? r.store.filter("subscriptions", x -> x.getBooleanValue("IsRecommended"))
                    : r.store.filter("subscriptions", x -> !r.s("fuzzy").isEmpty() && x.getString("Name").contains(r.s("fuzzy"))); // by name, as the app marks the keyword in it
            return page(r, map(l, x -> account(r.store, x, r.s("userid"))));
        });
        m.put("GetSubscribtionListByUserId", r -> {
            List<Object> rows = new ArrayList<>();
            for (JSONObject f : r.store.where("follows", "UserId", r.s("userid")))
                rows.add(account(r.store, r.store.find("subscriptions", "Code", f.get("SubscribCode")), r.s("userid")));
            rows.sort(Comparator.comparing(o -> ((JSONObject) o).getString("pinyin")));
            return page(r, rows);
        });
        m.put("AddAttention", r -> {
            if (r.store.find("subscriptions", "Code", r.s("subcribcode")) == null) throw new Fail("订阅号不存在");
            if (r.store.find("follows", "UserId", r.s("userid"), "SubscribCode", r.s("subcribcode")) == null)
                r.store.add("follows", obj("UserId", r.s("userid"), "SubscribCode", r.s("subcribcode"), "UserType", r.s("usertype"), "Created", Store.now()));
            return true;
        });
        m.put("CancelAttention", r -> {
            r.store.remove("follows", f -> Store.matches(f, "UserId", r.s("userid"), "SubscribCode", r.s("subcribcode")));
            return true;
        });
        m.put("GetSubscriberFileListBySubscriberCode", r -> {
            JSONObject acc = r.store.find("subscriptions", "Code", r.s("subScriberCode"));
            if (acc == null) throw new Fail("订阅号不存在");
            List<JSONObject> l = sorted(r.store.where("subscriptionFiles", "SubscribCode", acc.get("Code")), Comparator.comparing(x -> x.getString("ShareTime")), true);
            return page(r, map(l, f -> subFile(r.store, acc, f, r.s("userId"))));
        });
        // ---- photo album ----
        m.put("SavePhotos", r -> {
            List<JSONObject> in = objects(r.requireJson("data"));
            if (in.isEmpty()) throw new Fail("没有照片");
            for (JSONObject p : in) {
                JSONObject row = obj("Id", str(r.store.nextId("photos", "Id")));
                for (String k : new String[]{"Source", "ClassCode", "SchoolId", "LessonNo", "PhotoType", "CreateType", "TeacherCode", "StudentCode",
                        "PhotoId", "PhotoName", "PhotoFullPath", "PhotoUrl", "CreatorCode", "CreatorName", "CreateDate"})
                    row.put(k, fs(p, k));
                if (row.getString("CreateDate").isEmpty()) row.put("CreateDate", Store.now());
                if (row.getString("PhotoId").isEmpty()) row.put("PhotoId", "ph" + row.get("Id"));
                r.store.add("photos", row);
            }
            return true;
        });
        m.put("GetNewsetPhotoList", r -> {
            JSONObject c = needClass(r);
            String code = c.getString("ClassCode");
            List<JSONObject> all = photos(r, code);
            JSONArray teachers = new JSONArray(), students = new JSONArray();
            int tCount = 0, sCount = 0;
            List<String> staff = new ArrayList<>(strings(c.get("TeacherCodes")));
            staff.addAll(strings(c.get("AssistantCodes")));
            for (JSONObject t : people(r.store, staff)) {
                List<JSONObject> l = byType(all, "2", t.getString("Code"));
                tCount += l.size();
                teachers.add(obj("TeacherCode", t.get("Code"), "TeacherName", t.get("Name"), "TeacherNewest", newest(l), "TotalCount", l.size()));
            }
            for (JSONObject s : activeStudents(r.store, code)) {
                List<JSONObject> l = byType(all, "3", s.getString("Code"));
                sCount += l.size();
                students.add(obj("StudentCode", s.get("Code"), "StudentName", s.get("Name"), "StudentNewest", newest(l), "TotalCount", l.size()));
            }
            List<JSONObject> classPhotos = byType(all, "1", null);
            return obj("AllCount", all.size(), "AllNewest", newest(all), "ClassCount", classPhotos.size(), "ClassNewest", newest(classPhotos),
                    "TeacherCount", tCount, "StudentCount", sCount, "TeacherList", teachers, "StudentList", students);
        });
        m.put("GetAllPhotoListByType", r -> {
            String type = r.s("photoType");
            List<JSONObject> l = byType(photos(r, r.s("classcode")), type.equals("0") || type.isEmpty() ? null : type, r.s("code").isEmpty() ? null : r.s("code"));
            return page(r, l);
        });
        m.put("GetClassNewestPhoto", r -> {
            List<JSONObject> l = photos(r, r.s("classCode"));
            r.count = l.size();
            return l.isEmpty() ? null : obj("PhotoUrl", l.get(0).get("PhotoUrl"));
        });
        m.put("DeletePhoto", r -> {
            Set<String> ids = csv(r.s("photoId"));
            if (r.store.remove("photos", p -> p.getString("ClassCode").equals(r.s("classcode")) && ids.contains(p.getString("PhotoId"))) == 0)
                throw new Fail("照片不存在");
            return true;
        });
    }

    /** Codes or ids joined by commas or by "|" (the app joins classes with "|"). */
    private static Set<String> codes(String s) {
        return csv(s == null ? null : s.replace('|', ','));
    }

    static String resourcePath(JSONObject res) {
        return ("/Resources/files" + res.getString("ResourcePath") + res.getString("SystemName") + "." + res.getString("ResourceType")).replaceAll("/{2,}", "/");
    }

    static String subFilePath(JSONObject f) {
        return "/files/sub/" + f.getString("SystemName") + "." + f.getString("ExtenName");
    }

    // ---- resources and videos ----

    private static int count(Store s, String table, Object... kv) {
        return s.where(table, kv).size();
    }

    /** A material as ReSourceAllList.ResourceItem reads it; with a share, the class's view figures. */
    static JSONObject resourceItem(Store s, JSONObject res, JSONObject share) {
        String id = res.getString("ResId");
        JSONObject o = pick(res, "ResId", "ResourceName", "ResourcePath", "SystemName", "ResourceType", "ResourceSize", "FileSize",
                "CreatedDate", "Title", "Introduce", "Classification");
        o.put("Id", id);
        o.put("CreatedTime", res.get("CreatedDate"));
        o.put("Creator", name(s, res.getString("TeacherCode")));
        o.put("SchoolID", s.object("school").get("SchoolId"));
        o.put("UserType", "5");
        o.put("IsConvert", "1");
        o.put("IsShareToTeacherHome", "0");
        o.put("CommentedCount", str(count(s, "comments", "SourceId", id, "SourceType", "1", "SourceAttribute", "class")));
        o.put("PraisedCount", str(count(s, "praises", "SourceId", id, "SourceFileType", "1", "Attribute", "class")));
        o.put("DownloadCount", str(count(s, "readLogs", "ResId", id)));
        int views = 0, viewers = 0, members = 0;
        List<JSONObject> logs = share == null ? s.where("views", "FileType", 1, "FileId", id)
                : s.where("views", "FileType", 1, "FileId", id, "ClassCode", share.get("ClassCode"));
        for (JSONObject v : logs) {
            views += v.getIntValue("ViewCount");
            viewers++;
        }
        if (share != null) members = activeStudents(s, share.getString("ClassCode")).size();
        else for (JSONObject sh : s.where("shares", "FileType", 1, "FileId", id)) members += activeStudents(s, sh.getString("ClassCode")).size();
        o.put("SharedDate", share == null ? "" : share.get("SharedDate"));
        o.put("ViewCount", str(views));
        o.put("ViewedCount", str(viewers));
        o.put("MemberCount", str(members));
        o.put("ViewRate", pct(viewers, members) + "%");
        return o;
    }

    /** A video as VideoBean4Me reads it; with a share, the class's figures (ClassVideoId = the share id). */
    static JSONObject videoItem(Store s, JSONObject v, JSONObject share) {
        String id = v.getString("VideoId");
        JSONObject o = pick(v, "VideoId", "VideoName", "CC_ID", "ImgUrl", "CreatedDate", "FileSize", "VideoType", "Status");
        o.put("SchoolId", s.object("school").get("SchoolId"));
        o.put("thumbnail", v.get("ImgUrl"));
        o.put("videoStatus", "1");
        o.put("CommentedCount", str(count(s, "comments", "SourceId", id, "SourceType", "2", "SourceAttribute", "class")));
        o.put("PraisedCount", str(count(s, "praises", "SourceId", id, "SourceFileType", "2", "Attribute", "class")));
        int views = 0, viewers = 0, members = 0;
        for (JSONObject x : share == null ? s.where("views", "FileType", 2, "FileId", id) : s.where("views", "FileType", 2, "FileId", id, "ClassCode", share.get("ClassCode"))) {
            views += x.getIntValue("ViewCount");
            viewers++;
        }
        if (share != null) members = activeStudents(s, share.getString("ClassCode")).size();
        o.put("ClassVideoId", share == null ? "" : share.get("Id"));
        o.put("LessonNo", share == null ? "" : str(share.get("LessonNo")));
        o.put("ValidBeginDate", share == null ? v.get("CreatedDate") : share.get("ValidBeginDate"));
        o.put("ViewCount", str(views));
        o.put("ViewedCount", str(viewers));
        o.put("MemberCount", str(members));
        o.put("ViewRate", pct(viewers, members) + "%");
        return o;
    }

    /** The view log row of a student and file in a class, created (with the given count) when missing. */
    private static JSONObject view(Store s, int type, String fileId, String classCode, String student, int add) {
        JSONObject v = s.find("views", "FileType", type, "FileId", fileId, "ClassCode", classCode, "StudentCode", student);
        if (v == null) v = s.add("views", obj("FileType", type, "FileId", fileId, "ClassCode", classCode, "StudentCode", student, "ViewCount", 0, "LastViewDate", ""));
        if (add > 0) {
            v.put("ViewCount", v.getIntValue("ViewCount") + add);
            v.put("LastViewDate", Store.now());
        }
        return v;
    }

    private static int signedIn(Store s, JSONObject share, String classCode) {
        int n = 0;
        for (JSONObject st : activeStudents(s, classCode)) {
            JSONObject vs = s.find("videoSignins", "ClassVideoId", share.get("Id"), "StudentCode", st.get("Code"));
            if (vs != null && vs.getIntValue("SigninStatus") > 0) n++;
        }
        return n;
    }

    /** The teacher's classes for sharing a file: ShareStatus 1 when shared; shareStatus 1/0 keeps shared/unshared ones only. */
    private static Object shareClasses(Req r, String fileType, String fileId) {
        JSONObject me = me(r);
        if (me == null) throw new Fail("用户不存在");
        String want = r.s("shareStatus");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : ClassApi.byStatus(classesOf(r.store, code(me)), r.s("classStatus"), r.s("isSPOC"))) {
            boolean shared = r.store.find("shares", "ClassCode", c.get("ClassCode"), "FileType", fileType, "FileId", fileId) != null;
            if (want.isEmpty() || want.equals(shared ? "1" : "0")) l.add(c);
        }
        boolean desc = "desc".equalsIgnoreCase(r.s("direc"));
        return page(r, map(sorted(l, Comparator.comparing(c -> c.getString("BeginDate")), desc), c -> {
            JSONObject sh = r.store.find("shares", "ClassCode", c.get("ClassCode"), "FileType", fileType, "FileId", fileId);
            JSONObject o = ClassApi.view(r.store, c);
            JSONArray lessons = new JSONArray();
            int next = -1, i = 0;
            for (JSONObject l2 : lessons(r.store, c.getString("ClassCode"))) {
                lessons.add(obj("LessonNO", str(l2.get("LessonNo")), "SectBegin", l2.get("SectBegin")));
                if (next < 0 && l2.getString("SectBegin").compareTo(Store.now()) >= 0) next = i;
                i++;
            }
            o.put("List", lessons);
            o.put("LessonNoPosition", Math.max(0, next < 0 ? lessons.size() - 1 : next));
            o.put("ShareStatus", sh == null ? "0" : "1");
            o.put("LimitViewCount", sh == null ? "3" : str(sh.get("LimitViewCount")));
            JSONObject sl = sh == null ? null : lesson(r.store, c.getString("ClassCode"), sh.get("LessonNo"));
            o.put("SelectedLessonNO", sh == null ? "" : str(sh.get("LessonNo")));
            o.put("SelectedSectBegin", sl != null ? sl.get("SectBegin") : sh == null ? "" : str(sh.get("ValidBeginDate")));
            o.put("YubaoMing", r.store.where("intents", "classCode", c.get("ClassCode")).size());
            return o;
        }));
    }

    // ---- learning statistics ----

    private static JSONObject viewer(Store s, JSONObject st, String classCode, JSONObject v) {
        return obj("Sex", num(st.get("Sex")), "SchoolId", st.get("SchoolId"), "ClassCode", classCode, "StudentCode", st.get("Code"),
                "StudentName", st.get("Name"), "UserId", st.get("UserId"), "ViewCount", v == null ? 0 : v.getIntValue("ViewCount"),
                "LastViewDate", v == null ? "" : v.get("LastViewDate"));
    }

    /** Every active student of the class with their view count of one file (0 = not viewed). */
    private static Object classViewers(Req r, int type, String fileId) {
        String code = needClass(r).getString("ClassCode");
        return map(activeStudents(r.store, code), st -> viewer(r.store, st, code,
                r.store.find("views", "FileType", type, "FileId", fileId, "ClassCode", code, "StudentCode", st.get("Code"))));
    }

    /** A student's learning figures in a class (MyStudent / ClassStatistics). */
    private static JSONObject learning(Store s, JSONObject c, JSONObject st) {
        String code = c.getString("ClassCode");
        int[] shared = new int[3], seen = new int[3];
        for (JSONObject sh : s.where("shares", "ClassCode", code)) {
            int t = sh.getIntValue("FileType");
            shared[t]++;
            if (s.find("views", "FileType", t, "FileId", sh.get("FileId"), "ClassCode", code, "StudentCode", st.get("Code")) != null) seen[t]++;
        }
        int exams = 0, sum = 0;
        for (JSONObject sc : s.where("scores", "ClassCode", code))
            for (Object o : sc.getJSONArray("Students")) {
                JSONObject x = (JSONObject) o;
                if (x.getString("StudentCode").equals(st.getString("Code"))) {
                    exams++;
                    sum += Math.round(Float.parseFloat(x.getString("StudentScore")) * 100 / Float.parseFloat(sc.getString("TotalScore")));
                }
            }
        return obj("SchoolId", c.get("SchoolId"), "ClassCode", code, "ClassName", c.get("ClassName"), "StudentCode", st.get("Code"),
                "UserId", st.get("UserId"), "StudentName", st.get("Name"), "touxiangUrl", st.get("Portrait"), "ResCount", shared[1],
                "ResReadCount", seen[1], "VideoCount", shared[2], "VideoViewCount", seen[2], "ExamCount", exams,
                "ExamPercent", (exams == 0 ? 0 : sum / exams) + "%");
    }

    private static Object learningRank(Req r, String key) {
        JSONObject c = needClass(r);
        List<Object> rows = map(activeStudents(r.store, c.getString("ClassCode")), st -> learning(r.store, c, st));
        rows.sort(Comparator.comparing((Object o) -> ((JSONObject) o).getIntValue(key)).reversed());
        return rows;
    }

    /** The class's shared files of one type with whether the student viewed them (isView 1/0, anything else = all). */
    private static Object studentFiles(Req r, int type) {
        String code = needClass(r).getString("ClassCode"), want = r.s("isView");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject sh : r.store.where("shares", "ClassCode", code, "FileType", type)) {
            JSONObject f = r.store.find(type == 1 ? "resources" : "videos", type == 1 ? "ResId" : "VideoId", sh.get("FileId"));
            if (f == null) continue;
            int seen = r.store.find("views", "FileType", type, "FileId", sh.get("FileId"), "ClassCode", code, "StudentCode", r.s("studentCode")) == null ? 0 : 1;
            if ((want.equals("0") || want.equals("1")) && !want.equals(String.valueOf(seen))) continue;
            rows.add(obj("FileId", str(sh.get("FileId")), "FileName", type == 1 ? f.get("ResourceName") : f.get("VideoName"),
                    "FileExtension", type == 1 ? f.get("ResourceType") : "mp4", "FileType", str(type), "IsView", seen,
                    "CreatedDate", f.get("CreatedDate"), "ValidBeginDate", sh.get("ValidBeginDate"), "ImgUrl", type == 1 ? "" : f.get("ImgUrl"),
                    "ClassVideoId", type == 1 ? 0 : num(sh.get("Id"))));
        }
        return search(rows, r.s("keyword"), "FileName");
    }

    // ---- subscriptions ----

    /** A subscription account as RecommendSubscription reads it, for the given user. */
    private static JSONObject account(Store s, JSONObject a, String userId) {
        JSONObject o = without(a);
        o.put("Id", num(a.get("Id")));
        o.put("SchoolId", num(a.get("SchoolId")));
        o.put("HasSubscribed", s.find("follows", "UserId", userId, "SubscribCode", a.get("Code")) == null ? "0" : "1");
        o.put("FansNum", count(s, "follows", "SubscribCode", a.get("Code")));
        o.put("AttentionNum", count(s, "follows", "SubscribCode", a.get("Code")));
        o.put("FileCount", str(count(s, "subscriptionFiles", "SubscribCode", a.get("Code"))));
        o.put("pinyin", pinyin(a.getString("Name")));
        o.put("name", a.get("Name"));
        return o;
    }

    /** A subscription file as SubscriptionDetailBean reads it, for the given user. */
    private static JSONObject subFile(Store s, JSONObject acc, JSONObject f, String userId) {
        String fid = f.getString("FileId"), type = f.getString("FileType"), sid = f.getString("Id");
        int myViews = 0, views = 0;
        for (JSONObject v : s.where("subscriptionViews", "SubFileId", sid)) {
            views++;
            if (v.getString("UserId").equals(userId)) myViews++;
        }
        for (JSONObject v : s.where("subscriptionViews", "SubFileId", fid)) {
            views++;
            if (v.getString("UserId").equals(userId)) myViews++;
        }
        JSONObject o = pick(f, "Id", "FileId", "FileName", "ExtenName", "FilePath", "SystemName", "ImgUrl", "CC_ID", "ShareTime", "BeginDate",
                "EndDate", "LimitViewCount");
        o.put("FileType", type);
        o.put("Status", 1);
        o.put("SubscribCode", acc.get("Code"));
        o.put("SubScriberFileId", sid);
        o.put("Name", acc.get("Name"));
        o.put("Subject", acc.get("Subject"));
        o.put("KeyWord", acc.get("KeyWord"));
        o.put("KeyColor", acc.get("KeyColor"));
        o.put("FileUrl", "1".equals(type) ? s.base() + subFilePath(f) : s.base() + "/share/subscription/" + fid);
        o.put("ResourcePreviewUrl", s.base() + "/share/subscription/" + fid);
        o.put("thumbnail", f.get("ImgUrl"));
        o.put("videoStatus", "1");
        o.put("HasPraised", s.find("praises", "UserId", userId, "SourceId", fid, "SourceFileType", type, "Attribute", "subscription") == null ? "0" : "1");
        o.put("PraisedCount", count(s, "praises", "SourceId", fid, "SourceFileType", type, "Attribute", "subscription"));
        o.put("HasStored", s.find("stores", "UserId", userId, "FileId", fid, "FileType", "1", "From", "subscription") == null
                && s.find("stores", "UserId", userId, "FileId", fid, "FileType", type, "From", "subscription") == null ? "0" : "1");
        o.put("StoredCount", str(s.filter("stores", x -> x.getString("FileId").equals(fid) && "subscription".equals(x.getString("From"))).size()));
        o.put("CommentedCount", str(count(s, "comments", "SourceId", fid, "SourceType", type, "SourceAttribute", "subscription")));
        o.put("ViewCount", str(views));
        o.put("MyViewCount", str(myViews));
        o.put("IsView", myViews > 0 ? "1" : "0");
        o.put("DownLoadCount", "0");
        return o;
    }

    // ---- photos ----

    /** Photos of a class (and lesson, unless lessonNo is 0/empty), newest first. */
    private static List<JSONObject> photos(Req r, String classCode) {
        String lesson = r.s("lessonNo");
        List<JSONObject> l = r.store.filter("photos", p -> p.getString("ClassCode").equals(classCode)
                && (lesson.isEmpty() || lesson.equals("0") || lesson.equals(p.getString("LessonNo"))));
        return sorted(l, Comparator.comparing(p -> p.getString("CreateDate")), true);
    }

    /** Photos of an album type (1 class, 2 teacher, 3 student; null = all) and owner code (null = any). */
    private static List<JSONObject> byType(List<JSONObject> l, String type, String code) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : l) {
            if (type != null && !type.equals(p.getString("PhotoType"))) continue;
            String owner = "2".equals(p.getString("PhotoType")) ? p.getString("TeacherCode") : p.getString("StudentCode");
            if (code != null && !code.equals(owner)) continue;
            out.add(p);
        }
        return out;
    }

    private static String newest(List<JSONObject> l) {
        return l.isEmpty() ? "" : l.get(0).getString("PhotoUrl");
    }
}
