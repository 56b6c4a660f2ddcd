/*
 * Robolectric UI tests drive the app from login through a class's info screen into its homework
 * and test-score screens. They tap views found by their shown text and check both the screens and
 * the records in the test server's store. open() brings up each started screen, and returnResult()
 * hands a finished child's result code and intent back to its parent, so nested screens are
 * unwound innermost first. The gokuai.dir system property names a GoKuai folder for each test:
 * cloud() sets it before the test and deleteCloud() removes it after.
 */
package com.drasato.upoc.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.drasato.upoc.album.DisplayAndShareActivity;
import com.drasato.upoc.assistant.ui.MainActivity;
import com.drasato.upoc.assistant.ui.me.VideoPunchRecordActivity;
import com.drasato.upoc.assistant.ui.work.BanJiZuoYeActivity;
import com.drasato.upoc.assistant.ui.work.BuZhiZuoYeActivity;
import com.drasato.upoc.assistant.ui.work.CeShiChengJiActivity;
import com.drasato.upoc.assistant.ui.work.CeShiChengJiLuRuActivity;
import com.drasato.upoc.assistant.ui.work.CeShiChengJiLuRuPreActivity;
import com.drasato.upoc.assistant.ui.work.CeShiChengJiRankActivity;
import com.drasato.upoc.assistant.ui.work.CeShiLeiXingActivity;
import com.drasato.upoc.assistant.ui.work.ChooseKeCiActivity;
import com.drasato.upoc.assistant.ui.work.CorrectionActivity;
import com.drasato.upoc.assistant.ui.work.HomeWorkCorrectionActivity;
import com.drasato.upoc.assistant.ui.work.HomeWorkDetailActivity;
import com.drasato.upoc.assistant.ui.work.MyClassInfoActivity;
import com.drasato.upoc.assistant.ui.work.RedoActivity;
import com.gauss.recorder.AudioFileFunc;
import com.gokuai.yunkuandroidsdk.FileDataManager;
import com.photoselector.upocalbum.PhotoSelector4UpocAlbumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Class homework (list, assign, detail and reminder, correction and redo) and test scores. */
@Config(qualifiers = "w360dp-h2000dp")
public class HomeworkTest extends AppTestBase {

    /**
     * Runs before each test. The nanoTime suffix gives every test its own folder, so cloud files
     * from one test cannot be seen by the next.
     */
    @Before
    public void cloud() {
        // the GoKuai stand-in's folder, new for each test
        System.setProperty("gokuai.dir", new File(System.getProperty("java.io.tmpdir"), "gokuai-" + System.nanoTime()).getPath());
        // Every media source reports a 12000 ms duration with no preparation delay, which is why a
        // homework voice shows as 00'12''.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(12000, 0));
    }

    /**
     * Runs after each test, so the GoKuai folder is removed even when the test fails.
     */
    @After
    public void noCloud() throws Exception {
        deleteCloud();
    }

    /** Removes the test's GoKuai folder and ends the setting. */
    static void deleteCloud() throws Exception {
        // The property must still be set, as cloud() leaves it: with it cleared, new File(null)
        // throws NullPointerException. It is read before being cleared for that reason.
        File dir = new File(System.getProperty("gokuai.dir"));
        System.clearProperty("gokuai.dir");
        if (dir.exists()) {
            try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(dir.toPath())) {
                // The reverse order puts deeper paths before their parents, for example
                // dir/a/b.spx before dir/a before dir. File.delete removes a directory only once
                // it is empty.
                files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }
        // cloudFile() writes its upload source beside the folder rather than inside it, so the
        // walk above does not reach it and it is deleted here.
        new File(dir.getPath() + "-upload").delete();
    }

    /**
     * The seeded class holds two homework entries. The list shows the count of assignments, each
     * topic and its lesson label.
     */
    @Test
    public void classHomeworkList() {
        BanJiZuoYeActivity list = homework(classInfo());
        View root = list.getWindow().getDecorView();
        assertNotNull(findText(root, "布置作业2次"));
        // 2 of the 6 students handed in each homework
        assertNotNull(findText(root, "33%"));
        assertNotNull(findText(root, "练习册第三章 1-10题"));
        assertNotNull(findText(root, "口算练习二十题"));
        assertNotNull(findText(root, "[第5讲]"));
    }

    /**
     * Walks the whole assign flow: an empty-title refusal, a photo from the picker, a 3-second
     * voice note, publishing, the stored record and the list after a pull-down.
     */
    @Test
    public void assignHomeworkWithPhotoAndVoice() throws Exception {
        picture("board.png");
        BanJiZuoYeActivity list = homework(classInfo());
        list.findViewById(R.id.title_right_btn2).performClick();
        BuZhiZuoYeActivity add = open(list, BuZhiZuoYeActivity.class);
        clickText(add, "发布");
        // Publishing is refused while the title is empty, and nothing is sent.
        assertEquals("请输入作业名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.title)).setText("背诵课文第二段");
        ((EditText) add.findViewById(R.id.content)).setText("明天上课抽查");
        add.findViewById(R.id.punch_iv_picture).performClick();
        idle();
        dialogClick("从手机相册选择");
        // The intent is peeked before open() so that returnResult() can later pair the picker's
        // result with this request.
        Intent pick = shadowOf(add).peekNextStartedActivity();
        PhotoSelector4UpocAlbumActivity picker = open(add, PhotoSelector4UpocAlbumActivity.class);
        tapRow(picker, "board.png");
        clickText(picker, "完成(1/8)");
        returnResult(add, pick, picker);
        add.findViewById(R.id.punch_iv_audio).performClick();
        Intent rec = shadowOf(add).peekNextStartedActivity();
        VideoPunchRecordActivity recorder = open(add, VideoPunchRecordActivity.class);
        tapUp(recorder, "录音");
        // The recording runs for 3 seconds of main-looper time before it is stopped. That is where
        // both the 00'03'' label and ContentExt "3" below come from.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        recorder.findViewById(R.id.punch_view_record_diffuseView).performClick();
        clickText(recorder, "发送");
        returnResult(add, rec, recorder);
        assertNotNull(findText(add.getWindow().getDecorView(), "00'03''"));
        // Read before publishing because the stored LessonNoText must be a prefix of the label the
        // screen showed.
        String lesson = ((TextView) add.findViewById(R.id.tv_type)).getText().toString();
        clickText(add, "发布");
        dialogClick("提交");
        waitFor(add::isFinishing);
        assertEquals("作业发布成功", ShadowToast.getTextOfLatestToast());

        JSONObject hw = server.store().find("homework", "Topic", "背诵课文第二段");
        assertEquals("M", hw.getString("SubjectCode"));
        assertTrue(lesson.startsWith(hw.getString("LessonNoText")));
        // Contents entries are indexed by their ContentType: 0 is text, 1 is photo and 2 is voice.
        // A type of 3 or more would throw ArrayIndexOutOfBoundsException, and a repeated type
        // keeps the last entry.
        JSONObject[] byType = new JSONObject[3];
        for (Object c : hw.getJSONArray("Contents")) {
            byType[((JSONObject) c).getIntValue("ContentType")] = (JSONObject) c;
        }
        assertEquals("明天上课抽查", byType[0].getString("Content"));
        assertTrue(read(byType[1].getString("Content")).length > 0); // the photo, served from the cloud
        assertEquals("3", byType[2].getString("ContentExt")); // the voice and its seconds
        // The voice Content is a cloud path, so the uploaded file must be listed by the GoKuai
        // manager.
        assertNotNull(FileDataManager.getInstance().getFileInfoSync(byType[2].getString("Content")));
        ((com.aspsine.swipetoloadlayout.SwipeToLoadLayout) list.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true); // pulled down
        // Lets the refresh set off by the pull-down finish, so the list shows the newly published
        // topic.
        settle();
        assertNotNull(findText(list.getWindow().getDecorView(), "背诵课文第二段"));
    }

    /**
     * Plays a voice that another device uploaded, then reminds the students who have not finished.
     */
    @Test
    public void homeworkDetailVoiceAndReminder() {
        // Must come before the detail screen opens, so the voice's cloud path already resolves
        // when play is tapped.
        cloudFile("Android/2/C2601/5/Sound/kousuan.spx");
        HomeWorkDetailActivity detail = detail(homework(classInfo()), "口算练习二十题");
        View root = detail.getWindow().getDecorView();
        assertNotNull(findText(root, "口算二十题，讲解听语音"));
        assertNotNull(findText(root, "00'12''"));
        detail.findViewById(R.id.punch_iv_play).performClick();
        File voice = new File(AudioFileFunc.getFilePathByName("kousuan.spx"));
        // Waits until the local copy holds the 1600 bytes cloudFile() uploaded and the play button
        // is selected.
        waitFor(() -> voice.length() == 1600 && detail.findViewById(R.id.punch_iv_play).isSelected()); // fetched, decoded, playing
        clickText(detail, "完成情况");
        assertNotNull(findText(root, "已完成(2人)"));
        assertNotNull(findText(root, "未完成(4人)"));
        clickText(detail, "提醒");
        waitFor(() -> !server.store().list("reminders").isEmpty());
        // The stored UserCodes hold four comma-separated entries, one per student counted under
        // 未完成(4人).
        assertEquals("_S0005,300002_S0002,300004_S0004,300007_S0007",
                server.store().list("reminders").get(0).getString("UserCodes"));
    }

    /**
     * Grades one submission and sends another back, checking both the list and the stored
     * submission status.
     */
    @Test
    public void correctOneAndSendOneBack() {
        HomeWorkDetailActivity detail = detail(homework(classInfo()), "口算练习二十题");
        // tapStudent() returns the intent started for the student screen, so the result can be
        // routed back to the detail screen later.
        Intent toStudent = tapStudent(detail, "王小明");
        HomeWorkCorrectionActivity student = open(detail, HomeWorkCorrectionActivity.class);
        assertNotNull(findText(student.getWindow().getDecorView(), "二十题都做完了"));
        clickText(student, "批改作业");
        Intent started = shadowOf(student).peekNextStartedActivity();
        CorrectionActivity correct = open(student, CorrectionActivity.class);
        clickText(correct, "提交");
        // Submitting without a grade is refused, and the screen stays open.
        assertEquals("请输入作业评分", ShadowToast.getTextOfLatestToast());
        tapUp(correct, "作业评分");
        dialogClick("确定");
        ((EditText) correct.findViewById(R.id.content)).setText("思路清楚");
        clickText(correct, "提交");
        dialogClick("提交");
        waitFor(correct::isFinishing);
        // Results go back innermost first: correction to the student screen, then the student
        // screen to the detail screen. Each parent gets its child's result before its own result
        // is delivered.
        returnResult(student, started, correct);
        returnResult(detail, toStudent, student);
        settle();
        TextView corrected = findText(detail.getWindow().getDecorView(), "王小明");
        // The grade label sits in the row two levels above the name's text view.
        assertEquals("A", ((TextView) ((View) corrected.getParent().getParent()).findViewById(R.id.tv_score)).getText().toString());
        JSONObject done = server.store().find("submissions", "ClassHomeworkId", "3", "StudentCode", "S0001");
        // After grading, the stored submission has status 3 and level A.
        assertEquals(3, done.getIntValue("HomeworkStatus"));
        assertEquals("A", done.getString("Level"));

        tapStudent(detail, "张浩然");
        HomeWorkCorrectionActivity other = open(detail, HomeWorkCorrectionActivity.class);
        clickText(other, "打回重做");
        RedoActivity redo = open(other, RedoActivity.class);
        // An empty reason is refused before any dialog opens.
        clickText(redo, "提交");
        assertEquals("请填写要求重做的理由", ShadowToast.getTextOfLatestToast());
        ((EditText) redo.findViewById(R.id.content)).setText("第3题重算");
        clickText(redo, "提交");
        dialogClick("提交");
        // Sending the work back sets the stored status of that submission to 1. The test waits for
        // it because the request finishes asynchronously.
        waitFor(() -> server.store().find("submissions", "ClassHomeworkId", "3", "StudentCode", "S0003").getIntValue("HomeworkStatus") == 1);
    }

    /**
     * Adds a second test for the class, checks the per-test averages, then deletes that test
     * through its row's delete icon.
     */
    @Test
    public void scoresOverviewAndDeletion() {
        // a second test of the class, besides the seed's 第5讲 出门测 (average 85.3)
        server.store().add("scores", JSONObject.parseObject("{\"ClassCode\":\"C2601\",\"LessonNo\":\"6\",\"LessonNoText\":\"第6讲\","
                + "\"ExamType\":\"1\",\"ExamTypeText\":\"进门测\",\"TotalScore\":\"50\",\"LessonBeginDate\":\"2026-12-10 18:30:00\","
                + "\"PublisherName\":\"李晓雯\",\"Students\":[{\"StudentCode\":\"S0001\",\"StudentScore\":\"46\"},"
                + "{\"StudentCode\":\"S0002\",\"StudentScore\":\"40\"},{\"StudentCode\":\"S0003\",\"StudentScore\":\"46\"},"
                + "{\"StudentCode\":\"S0005\",\"StudentScore\":\"35\"}]}"));
        CeShiChengJiActivity scores = scores(classInfo());
        View root = scores.getWindow().getDecorView();
        assertNotNull(findText(root, "63.6"));
        assertNotNull(findText(root, "85.3"));
        // The added test's average is (46 + 40 + 46 + 35) / 4 = 41.75, shown as 41.8.
        assertNotNull(findText(root, "41.8"));
        assertNotNull(findText(root, "进门测"));
        View row = findText(root, "进门测");
        // Climbs from the label to the first ancestor holding a delete icon, which is that test's
        // row.
        while (row.findViewById(R.id.iv_delete) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_delete).performClick();
        idle();
        dialogClick("删除");
        // Waits for the toast because the deletion finishes asynchronously. settle() then lets the
        // list reload without the row.
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertNull(findText(root, "进门测"));
        // Only the seed's test for the class is left in the store.
        assertEquals(1, server.store().where("scores", "ClassCode", "C2601").size());
    }

    /**
     * Walks score entry: choose a lesson and a test type, set the full mark, enter two students,
     * publish and check the overview.
     */
    @Test
    public void enterAndPublishScores() {
        CeShiChengJiActivity scores = scores(classInfo());
        scores.findViewById(R.id.title_right_btn2).performClick();
        Intent preIntent = shadowOf(scores).peekNextStartedActivity();
        CeShiChengJiLuRuPreActivity pre = open(scores, CeShiChengJiLuRuPreActivity.class);
        tapUp(pre, "课次");
        Intent pickLesson = shadowOf(pre).peekNextStartedActivity();
        ChooseKeCiActivity lessons = open(pre, ChooseKeCiActivity.class);
        tapRow(lessons, "第5讲(12月03日18:30)");
        // A lesson whose scores are already published is refused with a toast, so a second lesson
        // is picked.
        assertEquals("该课次成绩已发布", ShadowToast.getTextOfLatestToast());
        tapRow(lessons, "第4讲(11月26日18:30)");
        returnResult(pre, pickLesson, lessons);
        tapUp(pre, "测试类型");
        Intent pickType = shadowOf(pre).peekNextStartedActivity();
        CeShiLeiXingActivity types = open(pre, CeShiLeiXingActivity.class);
        tapUp(types, "出门测");
        returnResult(pre, pickType, types);
        clickText(pre, "下一步");
        assertEquals("满分不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) pre.findViewById(R.id.et_score)).setText("."); // shown as "0."
        clickText(pre, "下一步");
        assertEquals("满分不能是0分!", ShadowToast.getTextOfLatestToast());
        // After both refusals, no entry screen has been started.
        assertNull(shadowOf(pre).peekNextStartedActivity());
        ((EditText) pre.findViewById(R.id.et_score)).setText("80");
        clickText(pre, "下一步");
        CeShiChengJiLuRuActivity entry = open(pre, CeShiChengJiLuRuActivity.class);
        RecyclerView grid = entry.findViewById(R.id.recycleView);
        ((EditText) grid.getChildAt(0).findViewById(R.id.et_score)).setText("78");
        ((EditText) grid.getChildAt(1).findViewById(R.id.et_score)).setText("65");
        idle();
        // The header counts all 6 students in the class and the 2 with a score typed. idle() above
        // lets the counter update first.
        assertNotNull(findText(entry.getWindow().getDecorView(), "所有学员(6)已录入(2)"));
        clickText(entry, "发布");
        dialogClick("发布");
        waitFor(entry::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JSONObject test = server.store().find("scores", "ClassCode", "C2601", "LessonNo", "4");
        assertEquals("出门测", test.getString("ExamTypeText"));
        assertEquals("80", test.getString("TotalScore"));
        // Only the two entered students are stored, not all six.
        assertEquals(2, test.getJSONArray("Students").size());
        shadowOf(scores).receiveResult(preIntent, Activity.RESULT_CANCELED, null); // back on the scores
        settle();
        // The new test's average is (78 + 65) / 2 = 71.5.
        assertNotNull(findText(scores.getWindow().getDecorView(), "71.5"));
    }

    /**
     * Opens the ranking of the seeded test from the overview, then the share page built from it on
     * the server.
     */
    @Test
    public void rankingAndItsSharePage() throws Exception {
        CeShiChengJiActivity scores = scores(classInfo());
        tapUp(scores, "出门测");
        CeShiChengJiRankActivity rank = open(scores, CeShiChengJiRankActivity.class);
        View root = rank.getWindow().getDecorView();
        assertNotNull(findText(root, "第5讲出门测"));
        TextView first = findText(root, "王小明");
        // The top row carries rank 1 and score 95, found next to the name's text view.
        assertEquals("1", ((TextView) ((View) first.getParent()).findViewById(R.id.tv_num)).getText().toString());
        assertEquals("95", ((TextView) ((View) first.getParent()).findViewById(R.id.tv_score)).getText().toString());
        rank.findViewById(R.id.title_right_btn2).performClick();
        DisplayAndShareActivity share = open(rank, DisplayAndShareActivity.class);
        android.webkit.WebView page = share.findViewById(R.id.content_webView);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "/ScoreRankingList/index?"));
        // The WebView records the URL without fetching it, so the page is read directly to check
        // the ranking table.
        String html = new String(read(url), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("<td>1</td><td>王小明</td><td>95</td>"));
        // onPageFinished is called by hand because the page is never loaded in the test. The share
        // button is shown only after that call.
        shadowOf(page).getWebViewClient().onPageFinished(page, url); // the page has loaded
        assertTrue(share.findViewById(R.id.share).isShown());
    }

    /**
     * Entry refuses a keystroke that pushes a score over the full mark.
     */
    @Test
    public void scoreAboveTheFullMarkIsRefusedAsItIsTyped() {
        CeShiChengJiActivity scores = scores(classInfo());
        scores.findViewById(R.id.title_right_btn2).performClick();
        CeShiChengJiLuRuPreActivity pre = open(scores, CeShiChengJiLuRuPreActivity.class);
        tapUp(pre, "课次");
        Intent pickLesson = shadowOf(pre).peekNextStartedActivity();
        ChooseKeCiActivity lessons = open(pre, ChooseKeCiActivity.class);
        // No test type is chosen here, and the entry screen still opens once the full mark 50 is
        // set.
        tapRow(lessons, "第3讲(11月19日18:30)");
        returnResult(pre, pickLesson, lessons);
        ((EditText) pre.findViewById(R.id.et_score)).setText("50");
        clickText(pre, "下一步");
        CeShiChengJiLuRuActivity entry = open(pre, CeShiChengJiLuRuActivity.class);
        EditText score = ((RecyclerView) entry.findViewById(R.id.recycleView)).getChildAt(0).findViewById(R.id.et_score);
        score.setText("5");
        score.append("1");
        // Appending 1 to 5 gives 51, which is above the full mark of 50. A toast is shown and the
        // field goes back to 5.
        assertEquals("超过满分了", ShadowToast.getTextOfLatestToast());
        assertEquals("5", score.getText().toString());
        score.setText("");
        idle();
        clickText(entry, "发布");
        // With the only score cleared, publishing is refused with a toast.
        assertEquals("您还没有录入成绩", ShadowToast.getTextOfLatestToast());
    }

    /**
     * With no voice uploaded, playing it fails.
     */
    @Test
    public void voiceMissingInTheCloudGivesTheCloudsMessage() {
        HomeWorkDetailActivity detail = detail(homework(classInfo()), "口算练习二十题");
        detail.findViewById(R.id.punch_iv_play).performClick();
        // The cloud's error, with the missing cloud path, is shown as the toast.
        waitFor(() -> "文件不存在: Android/2/C2601/5/Sound/kousuan.spx".equals(ShadowToast.getTextOfLatestToast()));
        // A failed download leaves no local file behind.
        assertTrue(!new File(AudioFileFunc.getFilePathByName("kousuan.spx")).exists());
    }

    // ---- the way there ----

    /** Logs in; Work tab, then the row of 初一数学提高班. */
    MyClassInfoActivity classInfo() {
        // Runs the shared login first, so each call starts from a freshly logged-in main screen.
        return classInfo(login());
    }

    /**
     * Opens the Work tab and waits for the class row to appear, since the list loads
     * asynchronously.
     */
    static MyClassInfoActivity classInfo(MainActivity main) {
        clickText(main, "工作");
        waitFor(() -> findText(main.getWindow().getDecorView(), "初一数学提高班") != null);
        View v = findText(main.getWindow().getDecorView(), "初一数学提高班");
        // Climbs to the row view that is a direct child of the list. The click goes to the row's
        // layout_item rather than through the list's item click.
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        v.findViewById(R.id.layout_item).performClick();
        return open(main, MyClassInfoActivity.class);
    }

    private static BanJiZuoYeActivity homework(MyClassInfoActivity info) {
        info.findViewById(R.id.ll_classHomeWork).performClick();
        return open(info, BanJiZuoYeActivity.class);
    }

    private static CeShiChengJiActivity scores(MyClassInfoActivity info) {
        info.findViewById(R.id.ll_ceshichengji).performClick();
        return open(info, CeShiChengJiActivity.class);
    }

    /**
     * Opens the detail screen of the homework shown with the given topic in the list.
     */
    private static HomeWorkDetailActivity detail(BanJiZuoYeActivity list, String topic) {
        tapUp(list, topic);
        return open(list, HomeWorkDetailActivity.class);
    }

    /** Taps a student of the completion page; gives the intent of the screen it starts. */
    private static Intent tapStudent(HomeWorkDetailActivity detail, String name) {
        // The completion tab must be shown first, because the student names are on that page.
        clickText(detail, "完成情况");
        tapUp(detail, name);
        return shadowOf(detail).peekNextStartedActivity();
    }

    // ---- helpers shared with AlbumTest ----

    /** Taps the view showing the text as a finger would: the nearest clickable view around it. */
    static void tapUp(Activity activity, String text) {
        // Fails with the searched text when no view shows it. Otherwise it climbs to the first
        // clickable view, which may be the text view itself.
        View v = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** Taps the row of a list (ListView, GridView) that shows the text. */
    static void tapRow(Activity activity, String text) {
        View v = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        // Rows inside a RecyclerView are views with their own click listeners. The climb stops at
        // the direct child of the RecyclerView and clicks it.
        if (v.getParent() instanceof RecyclerView || hasRecyclerParent(v)) {
            while (!(v.getParent() instanceof RecyclerView)) {
                v = (View) v.getParent();
            }
            v.performClick();
        } else {
            while (!(v.getParent() instanceof AdapterView)) {
                v = (View) v.getParent();
            }
            // AdapterView rows report taps through the list's item-click listener, so the position
            // and id of the row are worked out and passed to performItemClick.
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        }
        idle();
    }

    /**
     * Walks up through View parents only. The loop ends at the first parent that is not a View,
     * such as the window root.
     */
    private static boolean hasRecyclerParent(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof RecyclerView) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the text in the dialog shown last (AlertView, the app's pickers). */
    static void dialogClick(String text) {
        // Only the most recently shown dialog is searched, so a step that opens a dialog must come
        // right before this call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no dialog view shows " + text, v);
        v.performClick();
        idle();
    }

    /** Hands the result of a finished screen back to the one that started it. */
    static void returnResult(Activity caller, Intent started, Activity done) {
        // The finished screen must already be finishing, or no result has been set for the caller.
        assertTrue(done.isFinishing());
        // The intent the caller started is passed so the shadow can match the result to the
        // caller's request.
        shadowOf(caller).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        idle();
    }

    /** A picture in the device's Pictures folder, for the photo picker (allowed to read them). */
    static void picture(String name) throws Exception {
        // Both the newer and the older image-reading permissions are granted, so the picker lists
        // the file whichever permission it checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_EXTERNAL_STORAGE");
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // A 40 by 30 solid red bitmap is written as PNG at quality 100. Its content only needs to
        // be a decodable image.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A file another device put in the GoKuai cloud (1600 bytes). */
    static void cloudFile(String cloudPath) {
        // Every call writes the same upload file beside the GoKuai folder, overwriting the last
        // one. deleteCloud() removes it.
        File f = new File(System.getProperty("gokuai.dir") + "-upload");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[1600]);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        FileDataManager.getInstance().addFile(cloudPath, f.getPath(), null);
        // The upload may finish asynchronously, so the helper waits until the file's info can be
        // read by its cloud path.
        waitFor(() -> FileDataManager.getInstance().getFileInfoSync(cloudPath) != null);
    }

    /**
     * Reads the whole response at the URL into memory. It is used for both cloud file links and
     * the share page.
     */
    static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
