// Stand-in for the app's backend (its real servers cannot be had here): the plain H5 pages the app
// opens in its WebView (assistant check-in QR page, FAQ, class recommendation and pre-payment pages,
// test-score ranking, student ratings), rendered from the store.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.Api.*;

class PageApi {
    static void register(BackendServer srv) {
        Map<String, Api.Handler> p = srv.paths;
        p.put("/skydata/h5/assistantqrcode/assistantqrcode.html", r -> {
            JSONObject a = r.store.person(r.s("assistantCode"));
            if (a == null) return page("助教签到", "<p>没有这个助教</p>");
            StringBuilder b = new StringBuilder("<p>" + esc(a.getString("Name")) + "（" + esc(a.getString("Code")) + "）</p><p>日期："
                    + esc(r.s("dtDate").isEmpty() ? Store.today() : r.s("dtDate")) + "</p><ul>");
            String d = r.s("dtDate").isEmpty() ? Store.today() : day(r.s("dtDate"));
            for (JSONObject c : classesOf(r.store, a.getString("Code")))
                for (JSONObject l : lessons(r.store, c.getString("ClassCode")))
                    if (day(l.getString("SectBegin")).equals(d))
                        b.append("<li>").append(esc(c.getString("ClassName"))).append(" ").append(esc(l.getString("SectBegin").substring(11, 16)))
                                .append("-").append(esc(l.getString("SectEnd").substring(11, 16))).append("</li>");
            return page("助教签到", b + "</ul><p>签到码：" + esc(a.getString("Code") + "-" + d) + "</p>");
        });
        p.put("/h5/qa/setting/problem.html", r -> page("常见问题",
                "<h4>看不到我的班级？</h4><p>班级由教务排课后同步，请联系校区教务。</p><h4>学员收不到消息？</h4><p>学员需要先绑定账号。</p>"));
        p.put("/h5/toprecart.html", PageApi::classCards);
        p.put("/h5/recommendclass/index.html", PageApi::classCards);
        p.put("/silenceauthorize/view.do", PageApi::classCards);
        p.put("/scorerankinglist/index", r -> {
            JSONObject t = r.store.find("scores", "ClassCode", r.s("classCode"), "LessonNo", r.s("lessonNo"));
            if (t == null) return page("成绩排名", "<p>该课次没有成绩</p>");
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : t.getJSONArray("Students")) rows.add((JSONObject) o);
            rows.sort(Comparator.comparing((JSONObject x) -> Float.parseFloat(x.getString("StudentScore"))).reversed());
            StringBuilder b = new StringBuilder("<p>" + esc(t.getString("LessonNoText")) + " " + esc(t.getString("ExamTypeText"))
                    + " 满分" + esc(t.getString("TotalScore")) + "</p><table>");
            int i = 0;
            for (JSONObject x : rows)
                b.append("<tr><td>").append(++i).append("</td><td>").append(esc(name(r.store, x.getString("StudentCode"))))
                        .append("</td><td>").append(esc(x.getString("StudentScore"))).append("</td></tr>");
            return page("成绩排名", b + "</table>");
        });
        p.put("/app/index.html", r -> { // the teacher-rate page; its class code travels in the #fragment, which its script sends as the query
            if (r.s("classCode").isEmpty())
                return page("学生评价", "<script>location.replace(location.pathname + '?' + location.hash.split('?')[1]);</script>");
            StringBuilder b = new StringBuilder("<ul>");
            for (JSONObject e : r.store.where("evaluations", "ClassCode", r.s("classCode")))
                b.append("<li>").append(esc(name(r.store, e.getString("StudentCode")))).append("（").append(esc(e.getString("ClassCode")))
                        .append("）").append(e.getIntValue("Score")).append("分 ").append(esc(e.getString("Comment"))).append("</li>");
            return page("学生评价", b + "</ul>");
        });
    }

    /** Cards of the classes named by classCodes/classcodes (recommendation and pre-payment pages). */
    private static Object classCards(Req r) {
        StringBuilder b = new StringBuilder();
        JSONObject st = r.store.person(r.s("studentcode"));
        if (st != null) b.append("<p>学员：").append(esc(st.getString("Name"))).append("</p>");
        for (String code : csv(r.s("classCodes"))) {
            JSONObject c = cls(r.store, code);
            if (c == null) continue;
            b.append("<div><h4>").append(esc(c.getString("ClassName"))).append("</h4><p>").append(esc(c.getString("PrintTime")))
                    .append("</p><p>").append(esc(c.getString("PrintAddress"))).append("</p><p>￥").append(esc(c.getString("Fee"))).append("</p></div>");
        }
        return page("推荐班级", b.length() == 0 ? "<p>没有班级</p>" : b.toString());
    }

    private static Raw page(String title, String body) {
        return new Raw("<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>"
                + body + "</body></html>", "text/html; charset=utf-8");
    }

    private static String esc(String s) {
        return str(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
