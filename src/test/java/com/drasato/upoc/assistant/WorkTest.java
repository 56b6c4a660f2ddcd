/*
 * Robolectric UI tests that log in, drive the Work tab and the class dashboard, and check results
 * on screen and in the fake server's store. Each test starts from the activity that login returns.
 * It opens screens through taps or started intents, then checks visible text, progress values,
 * toasts, dialogs, shared content or records the app wrote to the store. The private helpers at
 * the end find views by their visible text and walk up the parent chain to the row, list or
 * clickable view that owns that text, so tests never depend on list positions.
 */
package com.drasato.upoc.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.ui.MainActivity;
import com.drasato.upoc.assistant.ui.im.GroupMenbersActivity;
import com.drasato.upoc.assistant.ui.info.StudentNumberActivity;
import com.drasato.upoc.assistant.ui.me.ClassResourcesActivity;
import com.drasato.upoc.assistant.ui.me.VideoPunchAllListActivity;
import com.drasato.upoc.assistant.ui.me.VideoPunchDetailActivity;
import com.drasato.upoc.assistant.ui.me.VideoPunchShowActivity;
import com.drasato.upoc.assistant.ui.work.MyClassInfoActivity;
import com.drasato.upoc.assistant.ui.work.QianDaoActivity;
import com.drasato.upoc.assistant.ui.work.RankStudentActivity;
import com.drasato.upoc.assistant.ui.work.RankStudentInfoActivity;
import com.drasato.upoc.assistant.ui.work.RankTeacherActivity;
import com.drasato.upoc.assistant.ui.work.StudentInfoActivity;
import com.drasato.upoc.assistant.ui.work.TeacherInfoSimpleActivity;
import com.drasato.upoc.assistant.ui.work.ZhuanTuiJiLuActivity;
import com.drasato.upoc.album.PhotoPreviewActivity;
import com.gauss.recorder.AudioFileFunc;
import com.gokuai.yunkuandroidsdk.FileDataManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenlenix.ui.WebviewActivityForIm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.List;

import backend.ClassApi;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import io.rong.imlib.RongLocalServer;

/**
 * The Work tab (classes by state, statistics, sharing, the renewal leaderboard) and the
 * class dashboard with the screens it opens. A tall screen shows whole lists, as a user scrolling
 * would see them.
 */
@Config(qualifiers = "w360dp-h1400dp")
public class WorkTest extends AppTestBase {

    /** The three pages of classes, each row with the statistics the popup picks. */
    @Test
    public void classesByStateWithTheirStatistics() {
        MainActivity main = login();
        waitFor(() -> shown(main, "初一数学提高班") && shown(main, "初二英语阅读班"));
        // study rates of C2601: 4 reads of 2 materials by 6 students, 5 of 6 students bound
        waitFor(() -> progress(rowOf(main, "初一数学提高班"), R.id.cp_banhaobangdinglv) == 83);
        // The progress value is an int: 4 reads out of 2 × 6 = 12 possible gives 33.3, held as 33,
        // and 5 of 6 bound gives 83.3, held as 83.
        assertEquals(33, progress(rowOf(main, "初一数学提高班"), R.id.cp_ziliaochakanlv));
        // The overflow popup decides which statistic each row shows. The popup draws in its own
        // window, so tap searches the popup's content view rather than the activity.
        main.findViewById(R.id.iv_pop).performClick();
        tap(popup(), "续班统计");
        settle();
        // renewal of C2601: 2 of 6, C2602: 1 of 4
        assertEquals("33.3%", text(rowOf(main, "初一数学提高班"), R.id.tv_xuBanCountPercent));
        assertEquals("25.0%", text(rowOf(main, "初二英语阅读班"), R.id.tv_xuBanCountPercent));
        clickText(main, "未开课");
        waitFor(() -> shown(main, "初三物理冲刺班") && shown(main, "小学语文寒假班"));
        // A class that has not started has no renewals, and the row shows 0.0% rather than leaving
        // the field blank.
        assertEquals("0.0%", text(rowOf(main, "初三物理冲刺班"), R.id.tv_xuBanCountPercent));
        main.findViewById(R.id.iv_pop).performClick();
        tap(popup(), "招生统计");
        settle();
        // C2603: 3 students, 1 of them new
        assertEquals("3", text(rowOf(main, "初三物理冲刺班"), R.id.tv_zhaoShengCount));
        // New students appear with a leading plus sign in the member field, beside the enrolment
        // total.
        assertEquals("+1", text(rowOf(main, "初三物理冲刺班"), R.id.tv_groupMember));
        clickText(main, "已结课");
        waitFor(() -> shown(main, "初一英语秋季班") && shown(main, "初二数学秋季班"));
        // asking for more than there is: the code's own word
        pullListOf(findText(root(main), "初一英语秋季班")).pullUpToRefresh();
        waitFor(() -> "没有更多班级".equals(ShadowToast.getTextOfLatestToast()));
        // Rows that were already loaded stay on screen after a load-more that returns nothing.
        assertTrue(shown(main, "初二数学秋季班"));
    }

    @Test
    public void classListsKeepTheirStatusWhenTheScreenIsRecreated() {
        MainActivity first = login();
        // The second activity is built from the logged-in activity's intent, so it starts with the
        // same extras. Because a controller drives it, recreate can be called on it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, first.getIntent()).setup();
        settle();
        // recreate runs the destroy and rebuild of a configuration change. Afterwards the
        // running-classes page must still be the one shown.
        main.recreate();
        settle();
        waitFor(() -> shown(main.get(), "初一数学提高班"));
        assertFalse(shown(main.get(), "小学语文寒假班")); // a class not started yet
    }

    /** Sharing a class asks the staff switch, then shares the recommendation page. */
    @Test
    public void shareRecommendsTheClass() {
        MainActivity main = login();
        waitFor(() -> shown(main, "初一数学提高班"));
        shareButtonOf(main, "初一数学提高班").performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The first entry of the staff-switch dialog leads to a WeChat share, which the next
        // assertion confirms through the last shared platform.
        shadowOf(dialog).clickOnItem(0);
        idle();
        assertEquals(Wechat.NAME, ShareSDK.getLastSharedPlatform());
        String url = ShareSDK.getLastShared().getUrl();
        // The URL is passed as the failure message so a broken share prints it. It must name the
        // recommend page, the class and the sharing user.
        assertTrue(url, url.contains("recommendclass") && url.contains("classCodes=C2601") && url.contains("recommendUserCode=A0001"));
        // The share is also logged in the store as an AddPreCartRecommendInfo entry, whose params
        // carry the class as JSON.
        waitFor(() -> !server.store().where("logs", "Kind", "AddPreCartRecommendInfo").isEmpty());
        JSONObject log = server.store().where("logs", "Kind", "AddPreCartRecommendInfo").get(0);
        assertTrue(log.getJSONObject("Params").getString("recommendClassJson").contains("C2601"));
    }

    /** Sharing a class, its other branches: a class open for pre-payment, and the switch's mini-program mode. */
    @Test
    public void shareFollowsThePrePaymentPeriodAndTheStaffSwitch() {
        // C2604's pay-first window runs from yesterday to a month ahead, whatever the date
        JSONObject pre = server.store().find("preEnrolment", "ClassCode", "C2604");
        // The window is set before login, so the first load already sees the class as open.
        // LocalDate prints as yyyy-MM-dd.
        pre.put("StartTime", LocalDate.now().minusDays(1) + " 00:00:00");
        pre.put("EndTime", LocalDate.now().plusDays(30) + " 23:59:59");
        MainActivity main = login();
        clickText(main, "未开课");
        waitFor(() -> shown(main, "小学语文寒假班"));
        shareButtonOf(main, "小学语文寒假班").performClick();
        // No dialog is involved here: a class inside its pre-payment window is shared at once, to
        // the toprecart page.
        idle();
        String url = ShareSDK.getLastShared().getUrl();
        assertTrue(url, url.contains("toprecart.html") && url.contains("classCodes=C2604"));
        assertEquals("李晓雯老师为你推荐了一个寒假班，快去看看吧。", ShareSDK.getLastShared().getText());
        // C2603 is not open for pre-payment: the switch decides; 1 opens the mini-program share
        server.store().object("school").put("ShareMode", 1);
        shareButtonOf(main, "初三物理冲刺班").performClick();
        // ShareMode is changed after login and still takes effect at share time. Mode 1 starts a
        // system chooser whose EXTRA_INTENT wraps the send intent carrying the text.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("老师为你推荐了初三物理冲刺班课程"));
    }

    /** The renewal leaderboard, my place in it, and a teacher's page from a row. */
    @Test
    public void renewalLeaderboard() {
        // the seed's autumn→winter classes (quarter 3) are those of today's renewal season
        for (JSONObject c : server.store().where("classes", "Quarter", "3"))
            c.put("Quarter", String.valueOf(ClassApi.season()));
        MainActivity main = login();
        main.findViewById(R.id.iv_rank).performClick();
        RankTeacherActivity rank = open(main, RankTeacherActivity.class);
        waitFor(() -> shown(rank, "王磊"));
        // me: 6 renewed of 16 students in this season's classes, first of three
        assertEquals("1", text(rank, R.id.tv_num));
        // 6 renewed of 16 students gives 37.5%. The renewed count is printed with one decimal, as
        // 6.0/16.
        assertEquals("37.5%", text(rank, R.id.tv_xubanlv));
        assertEquals("6.0/16", text(rank, R.id.tv_xubannum));
        // Another row of the board: 1 renewed of 5 gives 20.0%.
        assertTrue(shown(rank, "20.0%") && shown(rank, "1.0/5") && shown(rank, "赵敏"));
        // Loading past the last teacher ends with the no-more-data toast.
        pullListOf(findText(root(rank), "赵敏")).pullUpToRefresh();
        waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        // The name text has no click listener, so tap climbs to the list and clicks the whole row
        // as an item.
        tap(rank, "王磊");
        TeacherInfoSimpleActivity teacher = open(rank, TeacherInfoSimpleActivity.class);
        assertTrue(shown(teacher, "王磊") && shown(teacher, "A0002"));
    }

    /** The class dashboard: renewal, rates, members by renewal; 更新 syncs and reloads. */
    @Test
    public void classDashboard() {
        MyClassInfoActivity info = classInfo(login(), "初一数学提高班");
        // The dashboard repeats the Work row's figures: renewal 33.3% and the bound rate of 83.
        waitFor(() -> shown(info, "33.3%") && progress(root(info), R.id.cp_banhaobangdinglv) == 83);
        assertTrue(shown(info, "C2601") && shown(info, "6"));
        // Member groups are list headers that hold tv_type. groupRow counts only those headers, so
        // index 0 is the first group.
        assertEquals("未续班", text(groupRow(info, 0), R.id.tv_type));
        assertEquals("5", text(groupRow(info, 0), R.id.tv_num));
        assertTrue(shown(info, "已续班") && shown(info, "王小明") && shown(info, "2026-12-10"));
        // a student joins the class, and 更新 brings them in
        server.store().add("members", JSONObject.parseObject("{\"ClassCode\":\"C2601\",\"StudentCode\":\"S0012\",\"Valid\":1,"
                + "\"OperationType\":\"1\",\"IsRenew\":1,\"RenewTime\":\"2026-12-15 10:00:00\",\"IsNew\":1}"));
        clickText(info, "更新");
        waitFor(() -> shown(info, "孙一鸣"));
        // The sync that 更新 starts writes SyncDate on the class record.
        assertNotNull(server.store().find("classes", "ClassCode", "C2601").get("SyncDate"));
        // The added member is valid and renewed, so once the member is in, the second header's
        // count reads 3.
        assertEquals("3", text(groupRow(info, 1), R.id.tv_num));
    }

    /** The class's teachers, one teacher's page, and a class of theirs back to its dashboard. */
    @Test
    public void teachersOfTheClass() {
        MyClassInfoActivity info = classInfo(login(), "初一数学提高班");
        // 展开 is matched by content description, not visible text.
        tapDescribed(info, "展开");
        tap(info, "陈志远");
        GroupMenbersActivity members = open(info, GroupMenbersActivity.class);
        assertTrue(shown(members, "陈志远") && shown(members, "李晓雯"));
        tap(members, "陈志远");
        TeacherInfoSimpleActivity teacher = open(members, TeacherInfoSimpleActivity.class);
        // The teacher page reached from the member list shows the tapped teacher's code.
        assertEquals("T0001", text(teacher, R.id.tv_code));
        clickText(teacher, "开课中");
        waitFor(() -> shown(teacher, "初一数学提高班"));
        tap(teacher, "初一数学提高班");
        MyClassInfoActivity again = open(teacher, MyClassInfoActivity.class);
        // The loop closes: the teacher's running class opens the same class dashboard again.
        assertEquals("C2601", text(again, R.id.tv_class_code));
    }

    /** The students by student number; a student opens their page. */
    @Test
    public void studentNumbers() {
        MyClassInfoActivity info = classInfo(login(), "初一数学提高班");
        tap(info, "学号绑定率");
        StudentNumberActivity numbers = open(info, StudentNumberActivity.class);
        waitFor(() -> shown(numbers, "S0007"));
        assertTrue(shown(numbers, "王小明") && shown(numbers, "S0001"));
        tap(numbers, "王小明");
        // The row starts StudentInfoActivity with the student parcelled under DATA_STUDENT_INFO.
        // The test reads that intent instead of opening the screen.
        Intent next = shadowOf(numbers).getNextStartedActivity();
        assertEquals(StudentInfoActivity.class.getName(), next.getComponent().getClassName());
        GroupMenber student = next.getExtras().getParcelable(StudentInfoActivity.DATA_STUDENT_INFO);
        assertEquals("S0001", student.getCode());
    }

    /** The study ranking; 点赞 and 提醒 message the students above 80% and below 20%, once a day. */
    @Test
    public void studyRankingPraisesAndReminds() {
        MyClassInfoActivity info = classInfo(login(), "初一数学提高班");
        tap(info, "资料查看率");
        RankStudentActivity rank = open(info, RankStudentActivity.class);
        waitFor(() -> shown(rank, "赵雨桐"));
        assertTrue(shown(rank, "100%") && shown(rank, "50%"));
        // 点赞 goes only to the student above 80%, so exactly one message is sent, to that student's
        // chat target.
        tap(rank, "点赞");
        waitFor(() -> RongLocalServer.getSent().size() == 1);
        assertEquals("300001", RongLocalServer.getSent().get(0).message.getTargetId());
        assertTrue(RongLocalServer.getSent().get(0).json.contains("王小明同学，你的资料查看率竟然达到了100%"));
        tap(rank, "点赞");
        // A second 点赞 on the same day is refused by toast and sends nothing. The later total of 3
        // is 1 praise plus 2 reminders.
        assertEquals("每天最多操作一次哦~", ShadowToast.getTextOfLatestToast());
        tap(rank, "提醒");
        // 刘欣怡, 陈子涵 and 赵雨桐 read nothing; 陈子涵 has no app account to message
        waitFor(() -> RongLocalServer.getSent().size() == 3);
        tap(rank, "查看班级全部资料");
        // Only the started intent is checked; the resources screen itself is not opened.
        assertEquals(ClassResourcesActivity.class.getName(), shadowOf(rank).getNextStartedActivity().getComponent().getClassName());
    }

    /** Back on the 资料 tab, whose list is kept from before, 点赞 still messages its students. */
    @Test
    public void studyRankingPraisesAfterSwitchingTabsAndBack() {
        MyClassInfoActivity info = classInfo(login(), "初一数学提高班");
        tap(info, "资料查看率");
        RankStudentActivity rank = open(info, RankStudentActivity.class);
        waitFor(() -> shown(rank, "100%"));
        tap(rank, "视频");
        // Waiting for 100% to disappear proves the video list is on screen before the test
        // switches back.
        waitFor(() -> shown(rank, "赵雨桐") && !shown(rank, "100%"));
        tap(rank, "资料");
        waitFor(() -> shown(rank, "100%"));
        tap(rank, "点赞");
        waitFor(() -> RongLocalServer.getSent().size() == 1);
        assertTrue(RongLocalServer.getSent().get(0).json.contains("王小明同学，你的资料查看率竟然达到了100%"));
    }

    /** One student's record: the class videos seen and not seen. */
    @Test
    public void oneStudentsLearningRecord() {
        MyClassInfoActivity info = classInfo(login(), "初一数学提高班");
        tap(info, "视频查看率");
        RankStudentActivity rank = open(info, RankStudentActivity.class);
        waitFor(() -> shown(rank, "王小明"));
        tap(rank, "王小明");
        RankStudentInfoActivity record = open(rank, RankStudentInfoActivity.class);
        waitFor(() -> shown(record, "已查看"));
        // One record shows both states, a viewed video and an unviewed one.
        assertTrue(shown(record, "有理数的运算") && shown(record, "未查看") && shown(record, "方程应用题精讲"));
    }

    /** Video check-in by lesson, its students, and one student's note, photos and recording. */
    @Test
    public void videoCheckInAndOneStudentsRecording() throws Exception {
        // the student's app put the recording on the cloud drive
        File pcm = File.createTempFile("punch", ".pcm");
        try (FileOutputStream out = new FileOutputStream(pcm)) {
            // 16000 zero bytes are enough to stand in for a recorded PCM file.
            out.write(new byte[16000]);
        }
        // The drive path holds the class code and the student's file name. The show screen fetches
        // the recording under this path.
        FileDataManager.getInstance().addFile("Android/2/C2601/6/S0002_1.spx", pcm.getPath(), null);
        waitFor(() -> FileDataManager.getInstance().getFileInfoSync("Android/2/C2601/6/S0002_1.spx") != null);
        // Robolectric's MediaPlayer must have media info for a source before it can prepare. Every
        // source here gets a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        MyClassInfoActivity info = classInfo(login(), "初一数学提高班");
        tap(info, "视频打卡率");
        VideoPunchAllListActivity lessons = open(info, VideoPunchAllListActivity.class);
        waitFor(() -> shown(lessons, "第3讲"));
        // 17 fits lesson 6's one check-in out of six students, 16.7 rounded.
        assertTrue(shown(lessons, "方程应用题精讲") && shown(lessons, "17") && shown(lessons, "33"));
        tap(lessons, "第6讲");
        VideoPunchDetailActivity students = open(lessons, VideoPunchDetailActivity.class);
        waitFor(() -> shown(students, "已打卡(1人)"));
        assertTrue(shown(students, "未打卡(5人)") && shown(students, "李思雨"));
        tap(students, "李思雨");
        // The show screen is built through a controller from the started intent, so the test can
        // pause, stop and destroy it at the end.
        ActivityController<VideoPunchShowActivity> show = Robolectric.buildActivity(VideoPunchShowActivity.class,
                shadowOf(students).getNextStartedActivity()).setup();
        waitFor(() -> shown(show.get(), "应用题做完了，第3题读了两遍"));
        assertTrue(shown(show.get(), "00'08''"));
        show.get().findViewById(R.id.punch_iv_play1).performClick();
        // Play counts as started once the button turns selected. By then a .wav named after the
        // downloaded file exists in the recorder's folder.
        waitFor(() -> show.get().findViewById(R.id.punch_iv_play1).isSelected());
        assertTrue(new File(AudioFileFunc.getFilePathByName("S0002_1.wav")).isFile());
        // Position 1 is the second photo. The preview still receives the full list of two photos.
        tapPicture(show.get(), R.id.pubch_rlv_picture, 1);
        Intent preview = shadowOf(show.get()).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(2, ((List<?>) preview.getSerializableExtra("photos")).size());
        // The screen is torn down so its player and views do not outlive the test.
        show.pause().stop().destroy();
    }

    /** Video check-in, its rules: a reminder once a day per video, and a student who has not checked in. */
    @Test
    public void checkInReminderOnceADay() {
        MyClassInfoActivity info = classInfo(login(), "初一数学提高班");
        tap(info, "视频打卡率");
        VideoPunchAllListActivity lessons = open(info, VideoPunchAllListActivity.class);
        waitFor(() -> shown(lessons, "第6讲"));
        tap(lessons, "第6讲");
        VideoPunchDetailActivity students = open(lessons, VideoPunchDetailActivity.class);
        waitFor(() -> shown(students, "提醒"));
        tap(students, "王小明");
        assertEquals("该学员暂未打卡", ShadowToast.getTextOfLatestToast());
        // A student without a check-in only raises a toast and starts no screen.
        assertNull(shadowOf(students).getNextStartedActivity());
        tap(students, "提醒");
        // The expected message has two lines joined by a newline. dialogShows searches only the
        // latest dialog, and only while that dialog is showing.
        waitFor(() -> dialogShows("视频打卡提醒发送成功\n未绑定学员无法收到提醒哦~"));
        List<JSONObject> sent = server.store().where("reminders", "ClassVideoId", "6");
        assertEquals(1, sent.size());
        // The single reminder record lists 5 user codes, one for each student who has not checked
        // in.
        assertEquals(5, sent.get(0).getString("UserCodes").split(",").length);
        // A dialog has its own window, so 确定 is searched in the dialog's decor view.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        tap(students, "提醒");
        assertTrue(dialogShows("您今天已经提醒过一次了\n请明天再试~"));
        // The refused second reminder adds no record, so the count stays at 1.
        assertEquals(1, server.store().where("reminders", "ClassVideoId", "6").size());
    }

    /** Students in and out of the class; a row opens the student. */
    @Test
    public void transferAndWithdrawalRecords() {
        MyClassInfoActivity info = classInfo(login(), "初一数学提高班");
        tap(info, "转退记录");
        ZhuanTuiJiLuActivity records = open(info, ZhuanTuiJiLuActivity.class);
        waitFor(() -> shown(records, "赵雨桐"));
        assertTrue(shown(records, "初一英语秋季班") && shown(records, "刘芳"));
        clickText(records, "出班记录");
        waitFor(() -> shown(records, "杨博文"));
        assertTrue(shown(records, "2026-11-20"));
        // a row opens its student once the row has looked the student up (with the portrait)
        waitFor(() -> com.drasato.upoc.assistant.utils.Utils.map_studentEntity.containsKey("S0006"));
        tap(records, "杨博文");
        GroupMenber student = shadowOf(records).getNextStartedActivity().getExtras().getParcelable("data_student_info");
        assertEquals("S0006", student.getCode());
    }

    /** The students' ratings page of the class. */
    @Test
    public void studentRatingsPage() throws Exception {
        server.store().add("evaluations", JSONObject.parseObject("{\"ClassCode\":\"C2601\",\"StudentCode\":\"S0002\",\"Score\":3,\"Comment\":\"需按时完成作业\"}"));
        MyClassInfoActivity info = classInfo(login(), "初一数学提高班");
        tap(info, "学生评价");
        WebviewActivityForIm page = open(info, WebviewActivityForIm.class);
        String url = shadowOf(findWebView(root(page))).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "/app/index.html#/teacher-rate?classCode=C2601&teacherType=2"));
        assertTrue(shown(page, "学生评价"));
        // the page's script sends the class code of its #fragment as the query: that class's ratings alone
        assertTrue(MeTestBase.get(url).contains("location.hash"));
        String ratings = MeTestBase.get(url.replace("#/teacher-rate?", "?"));
        assertTrue(ratings, ratings.contains("需按时完成作业"));
        assertFalse(ratings, ratings.contains("课堂积极，进步明显")); // another class's
    }

    /** Sign-in for the current lesson: pick students, 确定 stores one record each. */
    @Test
    public void lessonSignIn() {
        MyClassInfoActivity info = classInfo(login(), "初一数学提高班");
        tap(info, "签到");
        // 签到 starts its screen only after a load, so the test waits for the intent before opening
        // it.
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        QianDaoActivity signIn = open(info, QianDaoActivity.class);
        waitFor(() -> shown(signIn, "未签到"));
        clickText(signIn, "确定");
        // Pressing 确定 with nobody picked is refused by toast and stores nothing.
        assertEquals("未选择学员", ShadowToast.getTextOfLatestToast());
        tap(signIn, "王小明");
        tap(signIn, "张浩然");
        clickText(signIn, "确定");
        waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        List<JSONObject> stored = server.store().where("signins", "ClassCode", "C2601", "IsSign", 1);
        assertEquals(2, stored.size());
        // Each stored record is stamped with the lesson start held in QianDaoActivity.sectBegin.
        assertEquals(QianDaoActivity.sectBegin, stored.get(0).getString("SectBegin"));
        waitFor(() -> shown(signIn, "已签到"));
        // 取消签到 on a signed row moves the student under 未签到 at once, before the server answers
        View row = findText(root(signIn), "王小明");
        // The test climbs from the name text to the row that holds the delete icon.
        while (row.findViewById(R.id.iv_delete) == null) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = signIn.findViewById(R.id.listview);
        // This thread holds the store's monitor during the check, so a server that locks the same
        // store cannot answer yet. The row's move must therefore come from the screen alone.
        synchronized (server.store()) {
            row.findViewById(R.id.iv_delete).performClick();
            idle();
            int student = -1, signedHeader = -1;
            // Each index keeps the last attached child that shows the name or the 已签到 header. The
            // student must sit above that header, in the 未签到 part.
            for (int i = 0; i < list.getChildCount(); i++) {
                student = findText(list.getChildAt(i), "王小明") != null ? i : student;
                signedHeader = findText(list.getChildAt(i), "已签到") != null ? i : signedHeader;
            }
            assertTrue(student >= 0 && student < signedHeader);
        }
        waitFor(() -> "取消签到成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the server answers, 2 signed minus 1 cancelled leaves one record, 张浩然's.
        assertEquals(1, server.store().where("signins", "ClassCode", "C2601", "IsSign", 1).size());
    }

    // ---- helpers ----

    private static View root(Activity activity) {
        // The decor view is the window's top view, so a search from it covers everything the
        // activity draws.
        return activity.getWindow().getDecorView();
    }

    private static boolean shown(Activity activity, String text) {
        return findText(root(activity), text) != null;
    }

    private static String text(Activity activity, int id) {
        // The cast fails the test if the id is missing or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens a class from the Work tab's running classes. */
    private MyClassInfoActivity classInfo(MainActivity main, String className) {
        waitFor(() -> shown(main, className));
        tap(main, className);
        MyClassInfoActivity info = open(main, MyClassInfoActivity.class);
        // Waiting for a member's name means the dashboard's list has loaded before the activity is
        // returned.
        waitFor(() -> shown(info, "王小明"));
        return info;
    }

    /** Taps the shown text as a finger would: the nearest clickable view holding it, or its list row. */
    private static void tap(Activity activity, String text) {
        tap(root(activity), text);
    }

    /**
     * The walk goes up until it reaches a view with a click listener. If an AdapterView parent
     * comes first, the row is clicked as an item with its position and id, since list rows answer
     * through the list's item listener. For example, 王磊's name text in the ranking has no
     * listener, so its row is clicked at that row's position. Reaching a parent that is not a View
     * fails the test.
     */
    private static void tap(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
            assertTrue("nothing to tap at " + text, v.getParent() instanceof View);
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    private static void tapDescribed(Activity activity, String description) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Only the first match is clicked. If nothing matches, get(0) throws and the test fails.
        root(activity).findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        idle();
    }

    private static boolean dialogShows(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // This returns false when no dialog exists yet or the latest one is dismissed.
        return dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null;
    }

    private static View popup() {
        // The latest popup is taken from the application's shadow, and it must be showing.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    /** The list row (of the Work tab) that shows the class. */
    private static View rowOf(Activity activity, String className) {
        View v = findText(root(activity), className);
        // findViewById also checks the view itself, so the nearest ancestor that contains
        // ll_change is taken as the row. If the text is absent, a null view throws.
        while (v.findViewById(R.id.ll_change) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View shareButtonOf(Activity activity, String className) {
        return rowOf(activity, className).findViewById(R.id.share_btn);
    }

    private static PullToRefreshListView pullListOf(View v) {
        // The walk climbs to the pull-to-refresh wrapper around the list. It fails with an
        // exception if no such ancestor exists.
        while (!(v instanceof PullToRefreshListView)) {
            v = (View) v.getParent();
        }
        return (PullToRefreshListView) v;
    }

    private static int progress(View root, int id) {
        // This reads the custom CircleProgress view's static progress as an int.
        return ((com.drasato.upoc.assistant.views.CircleProgress) root.findViewById(id)).getStaticProgress();
    }

    /** The header row of a member group in the dashboard's list (0 the first). */
    private static View groupRow(Activity activity, int index) {
        AdapterView<?> list = activity.findViewById(R.id.listview);
        int seen = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The comparison happens before the increment, so index 1 skips the first header and
            // returns the second. Only attached children are scanned.
            if (row.findViewById(R.id.tv_type) != null && seen++ == index) {
                return row;
            }
        }
        throw new AssertionError("no group " + index);
    }

    private static void tapPicture(Activity activity, int listId, int position) {
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(listId);
        // The position counts among the RecyclerView's attached children.
        list.getChildAt(position).performClick();
        idle();
    }

    private static android.webkit.WebView findWebView(View view) {
        // A depth-first search in child order returns the first WebView found, or null if there is
        // none.
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.webkit.WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
