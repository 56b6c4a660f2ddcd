/*
 * Walks the Me tab's attendance screens against the in-process backend: monthly punch records per
 * class, appeals submitted, listed and revoked, the check-in QR web page, and student attendance
 * from class to roster to one student's punch summary. The seeded punches lie in one fixed month,
 * so tests that read a month first shift them with moveSeedMonthToAskedMonth. The expected labels
 * are then built from its yyyy-MM result with before() and label(). Row counts, bound students and
 * missed lessons are computed from the same store the app reads.
 */
package com.drasato.upoc.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.drasato.upoc.assistant.ui.MainActivity;
import com.drasato.upoc.assistant.ui.me.AttendDetailActivity;
import com.drasato.upoc.assistant.ui.me.AttendanceRecordActivity;
import com.drasato.upoc.assistant.ui.me.ShenSuActivity;
import com.drasato.upoc.assistant.ui.me.ShenSuDetailActivity;
import com.drasato.upoc.assistant.ui.me.ShenSuDetailSubmitActivity;
import com.drasato.upoc.assistant.ui.me.StudentAttdendClassActivity;
import com.drasato.upoc.attend.StudentAttendDetailActivity;
import com.drasato.upoc.attend.StudentAttendListActivity;
import com.zenlenix.ui.WebviewActivityForIm;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.Date;

/** The Me tab's attendance records and appeals, the check-in QR page, student attendance. */
@Config(qualifiers = "w360dp-h1280dp") // a tall screen: the month's lists lay out all their rows
public class AttendanceTest extends MeTestBase {

    /**
     * Moves the seed's December 2026 punches (as the app counts a month: 21 November to 20
     * December) into the month the screens ask for (this month, after the 20th the next one),
     * keeping their days; returns that month as yyyy-MM.
     */
    private String moveSeedMonthToAskedMonth() {
        // A month runs from the 21st of the month before to the 20th, so after the 20th the
        // screens ask for the next month. On the 25th the asked month is next month; on the 20th
        // it is this month.
        LocalDate today = LocalDate.now();
        YearMonth asked = YearMonth.from(today.getDayOfMonth() > 20 ? today.plusMonths(1) : today);
        // This is the signed month distance from the seed month to the asked one. plusMonths
        // accepts negative values too, so the shift works whether today is before or after the
        // seed month.
        long months = ChronoUnit.MONTHS.between(YearMonth.of(2026, 12), asked);
        // Only records from the seed month's first day on are shifted. The string compare works
        // because dtDate is yyyy-MM-dd, which sorts like a date.
        for (JSONObject a : server.store().filter("attendance", r -> r.getString("dtDate").compareTo("2026-11-21") >= 0)) {
            for (String k : new String[]{"dtDate", "sectBegin"}) {
                String v = a.getString(k);
                // Only the first ten characters (the date) move; the rest, such as sectBegin's
                // time, is kept. plusMonths clamps an overflowing day, so the 31st moved into a
                // 30-day month becomes the 30th.
                a.put(k, LocalDate.parse(v.substring(0, 10)).plusMonths(months) + v.substring(10));
            }
        }
        return asked.toString();
    }

    /** The month before yyyy-MM, as yyyy-MM. */
    private static String before(String ym) {
        // Crosses the year boundary: the month before a January is the December of the previous
        // year.
        return YearMonth.parse(ym).minusMonths(1).toString();
    }

    /** "2027年1月" of "2027-01", as the month field shows it. */
    private static String label(String ym) {
        // parseInt drops the month's leading zero, so "01" shows as 1 in the label.
        return ym.substring(0, 4) + "年" + Integer.parseInt(ym.substring(5)) + "月";
    }

    @Test
    public void attendanceRecordOpensAMonthAndSubmitsAnAppeal() {
        String ym = moveSeedMonthToAskedMonth();
        // more punches of 初二英语阅读班 than a page of ten
        JSONObject punch = server.store().filter("attendance", a -> "C2602".equals(a.getString("classCode")) && a.getString("dtDate").startsWith(ym)
                && !a.getString("signIn").isEmpty()).get(0);
        for (int day = 13; day <= 15; day++) {
            // The JSON round trip makes an independent copy, so the seeded punch stays unchanged.
            // The copies get ids 1013 to 1015 on days 13 to 15.
            JSONObject more = JSONObject.parseObject(punch.toJSONString());
            more.put("id", 1000 + day);
            more.put("dtDate", ym + "-" + day);
            // The new sectBegin keeps the copied punch's time of day after the new date.
            more.put("sectBegin", ym + "-" + day + punch.getString("sectBegin").substring(10));
            server.store().add("attendance", more);
        }
        // Expected row count: the class's punches from the 21st of the previous month through the
        // 20th, both ends inclusive by string compare.
        int punches = server.store().filter("attendance", a -> "C2602".equals(a.getString("classCode"))
                && a.getString("dtDate").compareTo(before(ym) + "-21") >= 0 && a.getString("dtDate").compareTo(ym + "-20") <= 0).size();
        MainActivity main = login();
        clickText(main, "我");
        clickText(main, "考勤记录");
        AttendanceRecordActivity records = open(main, AttendanceRecordActivity.class);
        await(records, "初二英语阅读班");
        assertTrue(shows(records, "初一数学提高班"));
        clickRow(records, "初二英语阅读班");
        AttendDetailActivity detail = open(records, AttendDetailActivity.class);
        await(detail, "未打卡");
        // Checked here so that a seed with too few punches fails with a clear assertion rather
        // than a timeout in the wait below.
        assertTrue(punches > 10);
        // Waiting for every punch to appear shows the list loaded past its first page.
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.attend_detail_recycle)).getAdapter().getItemCount() == punches);
        assertTrue(shows(detail, label(ym)));
        assertTrue(shows(detail, before(ym) + "-21")); // the month runs from the 21st of the one before
        // a punch of an earlier day cannot be appealed: the code's own message
        clickText(detail, "08:48:00");
        assertEquals("超过当天的考勤不允许申诉", ShadowToast.getTextOfLatestToast());

        // The unpunched entry starts the appeal form; its intent is peeked so the form's result
        // can be handed back to the detail screen later.
        clickText(detail, "未打卡");
        Intent request = shadowOf(detail).peekNextStartedActivity();
        ShenSuDetailSubmitActivity submit = open(detail, ShenSuDetailSubmitActivity.class);
        assertTrue(shows(submit, "修改打卡时间: " + ym + "-05 09:00"));
        // Submitting before a reason is chosen only shows the toast below and does not finish the
        // form.
        submit.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择申诉原因", ShadowToast.getTextOfLatestToast());
        submit.findViewById(R.id.tv_appeal_type).performClick();
        clickInDialog("设备故障");
        ((EditText) submit.findViewById(R.id.et_appeal_reason)).setText("打卡机没电");
        submit.findViewById(R.id.btn_submit).performClick();
        waitFor(submit::isFinishing);
        // Record 21 is the one behind the unpunched entry. appealFlag 3 is the value the revoke
        // test sets by hand for a pending appeal, and revoking resets it to 1.
        JSONObject stored = server.store().find("attendance", "id", 21);
        assertEquals(3, stored.getIntValue("appealFlag"));
        assertEquals("设备故障", stored.getString("appealTypeName"));
        assertEquals("打卡机没电", stored.getString("appealReason"));
        assertEquals("09:00:00", stored.getString("signInModify"));

        // The form's result is passed to the detail screen as the system would pass it; the screen
        // then shows the entry as appealed.
        shadowOf(detail).receiveResult(request, Activity.RESULT_OK, shadowOf(submit).getResultIntent());
        await(detail, "已申诉");
        assertNull(findText(detail.getWindow().getDecorView(), "未打卡"));
    }

    @Test
    public void monthPickerCoversTheClassAcrossTheYearAndOldMonthsRefuseAppeals() {
        String ym = moveSeedMonthToAskedMonth();
        MainActivity main = login();
        clickText(main, "我");
        clickText(main, "考勤记录");
        AttendanceRecordActivity records = open(main, AttendanceRecordActivity.class);
        await(records, "初二英语阅读班");
        clickRow(records, "初二英语阅读班");
        AttendDetailActivity detail = open(records, AttendDetailActivity.class);
        await(detail, "未打卡");
        // Clicking the month label opens a dialog with a NumberPicker of the class's months.
        clickText(detail, label(ym));
        android.widget.NumberPicker months = ShadowDialog.getLatestDialog().findViewById(R.id.npContent);
        // the class runs from November to January: three months, over the turn of the year
        assertEquals(java.util.Arrays.asList("2026年11月", "2026年12月", "2027年1月"), java.util.Arrays.asList(months.getDisplayedValues()));
        // Index 0 is the first, earliest month in the picker.
        months.setValue(0);
        clickInDialog("确定");
        await(detail, "2026-11-07");
        assertTrue(shows(detail, "10月21日-11月20日考勤"));
        assertNull(findText(detail.getWindow().getDecorView(), "未打卡"));
        clickText(detail, "08:48:00");
        // A punch in a past month is refused with this history message, including its leading
        // space. A day earlier in the current month gets the other message, seen in the first
        // test.
        assertEquals(" 历史记录 ，不允许申诉", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appealsListShowsDetailAndRevokes() {
        String ym = moveSeedMonthToAskedMonth();
        // an earlier appeal of the month besides the seeded one, on the month's first lesson
        JSONObject other = server.store().find("attendance", "id", 17);
        // Sets the same fields a submitted appeal receives, so the list shows a second pending
        // appeal.
        other.put("appealFlag", 3);
        other.put("appealStatus", 0);
        other.put("appealTypeName", "忘记打卡");
        other.put("appealReason", "上课前忘记打卡");
        other.put("signInModify", "08:50:00");
        MainActivity main = login();
        clickText(main, "我");
        clickText(main, "我的申诉");
        ShenSuActivity list = open(main, ShenSuActivity.class);
        await(list, "初二英语阅读班");
        assertTrue(shows(list, "初一数学提高班"));
        assertTrue(shows(list, "第3次课"));

        clickRow(list, "初二英语阅读班");
        Intent request = shadowOf(list).peekNextStartedActivity();
        ShenSuDetailActivity detail = open(list, ShenSuDetailActivity.class);
        await(detail, "上课前忘记打卡");
        assertTrue(shows(detail, "忘记打卡"));
        // The date text comes from before(ym) with the dash turned into 年, so the month keeps its
        // leading zero, then the 21st and the modified time.
        assertTrue(shows(detail, before(ym).replace("-", "年") + "月21日 08:50:00"));
        assertTrue(shows(detail, "状态: 处理中"));
        clickText(detail, "撤销申诉");
        clickInDialog("确定");
        waitFor(detail::isFinishing);
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        // Revoking resets the flag from 3 to 1 in the store.
        assertEquals(1, server.store().find("attendance", "id", 17).getIntValue("appealFlag"));

        // Handing the detail's result back makes the list reload, and the revoked appeal's class
        // drops out.
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        waitFor(() -> !shows(list, "初二英语阅读班"));
        assertTrue(shows(list, "初一数学提高班"));
    }

    @Test
    public void aHandledAppealOffersNoRevoke() {
        String ym = moveSeedMonthToAskedMonth();
        // appealStatus 1 on seeded record 12 turns it into a handled appeal, which gets the long
        // status text and no revoke button.
        server.store().find("attendance", "id", 12).put("appealStatus", 1);
        MainActivity main = login();
        clickText(main, "我");
        clickText(main, "我的申诉");
        ShenSuActivity list = open(main, ShenSuActivity.class);
        await(list, "状态: 异常已审核，考勤数据已提交人力结算");
        // a handled appeal offers no revoke button
        assertNull(findText(list.getWindow().getDecorView(), "撤销申诉"));
        clickRow(list, "初一数学提高班");
        // The handled appeal's detail shows its time on the 10th of the asked month.
        await(open(list, ShenSuDetailActivity.class), ym.replace("-", "年") + "月10日 20:35:00");
    }

    @Test
    public void checkInQrPageShowsTheAssistantsLessons() throws Exception {
        MainActivity main = login();
        clickText(main, "我");
        clickText(main, "助教签到");
        WebviewActivityForIm page = open(main, WebviewActivityForIm.class);
        assertTrue(shows(page, "助教签到"));
        // The shadow WebView reports the URL the page last loaded.
        String url = shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "/SkyData/h5/assistantQrCode/assistantQrCode.html?schoolId=2&assistantCode=A0001"));
        // The same URL's HTML must name the assistant and carry a sign-in code ending in today's
        // date.
        String html = get(url);
        assertTrue(html, html.contains("李晓雯（A0001）"));
        assertTrue(html, html.contains("签到码：A0001-" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }

    @Test
    public void studentAttendanceGoesFromClassToRosterToPunches() {
        MainActivity main = login();
        clickText(main, "我");
        clickText(main, "学生考勤");
        StudentAttdendClassActivity classes = open(main, StudentAttdendClassActivity.class);
        await(classes, "初一数学提高班");
        assertTrue(shows(classes, "初二英语阅读班"));
        // The finished-classes tab lists a class that the in-progress tab does not.
        clickText(classes, "已结课");
        await(classes, "初一英语秋季班");

        clickText(classes, "上课中");
        // The class code label sits two levels below the row that holds the attendance button.
        View row = findText(classes.getWindow().getDecorView(), "C2601");
        clickIn((View) row.getParent().getParent(), "考勤");
        StudentAttendListActivity roster = open(classes, StudentAttendListActivity.class);
        await(roster, "王小明");
        int bound = 0;
        // The roster header counts bound students: IsBind is summed over the class's valid
        // members.
        for (JSONObject m : server.store().where("members", "ClassCode", "C2601", "Valid", 1)) {
            bound += server.store().find("students", "Code", m.get("StudentCode")).getIntValue("IsBind");
        }
        await(roster, "C2601(" + bound + ")");
        assertTrue(shows(roster, "W"));
        ((EditText) roster.findViewById(R.id.et_search)).setText("小明");
        idle();
        assertNull(findText(roster.getWindow().getDecorView(), "李思雨"));

        clickIn((View) findText(roster.getWindow().getDecorView(), "王小明").getParent(), "考勤详情");
        StudentAttendDetailActivity punches = open(roster, StudentAttendDetailActivity.class);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int past = 0, missed = 0;
        for (JSONObject l : server.store().where("lessons", "ClassCode", "C2601")) {
            // Lessons from today on are skipped; comparing the yyyy-MM-dd prefix as text orders
            // the dates correctly.
            if (l.getString("SectBegin").substring(0, 10).compareTo(today) >= 0) continue;
            past++;
            // A past lesson with no pushcard for this student and lesson number counts as missed.
            if (server.store().find("pushcards", "ClassCode", "C2601", "StudentCode", "S0001", "LessonNo", l.get("LessonNo")) == null) missed++;
        }
        int lessons = past, absent = missed;
        // The summary shows the number of past lessons and the number missed, each followed by 次.
        await(punches, lessons + "次");
        assertTrue(shows(punches, absent + "次"));
        assertTrue(shows(punches, "初一数学提高班(C2601)"));
    }
}
