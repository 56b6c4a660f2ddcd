/*
 * UI tests for class videos, the video player and the user's own videos sent to classes.
 * classVideos() logs in, waits for the class row on the main screen, taps its video entry and the
 * "more" entry on the class screen, and opens the video list. myData() goes through the "我" tab to
 * the data screen. Each test moves forward with taps, text and touch events and checks what is on
 * screen, together with the comment and share records kept in server.store().
 */
package com.drasato.upoc.assistant;

import static com.drasato.upoc.assistant.MaterialTest.focus;
import static com.drasato.upoc.assistant.MaterialTest.inRow;
import static com.drasato.upoc.assistant.MaterialTest.nextTo;
import static com.drasato.upoc.assistant.MaterialTest.search;
import static com.drasato.upoc.assistant.MaterialTest.tap;
import static com.drasato.upoc.assistant.MaterialTest.text;
import static com.drasato.upoc.assistant.MaterialTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drasato.upoc.assistant.ui.MainActivity;
import com.drasato.upoc.assistant.ui.me.AllClassStudentBDActivity;
import com.drasato.upoc.assistant.ui.me.ClassVideoActivity;
import com.drasato.upoc.assistant.ui.me.HaveSentToActivity;
import com.drasato.upoc.assistant.ui.me.MyDataActivity;
import com.drasato.upoc.assistant.ui.me.MyVideoActivity;
import com.drasato.upoc.assistant.ui.me.StudentBindingActivity;
import com.drasato.upoc.assistant.ui.me.VideoPlayerActivity;
import com.drasato.upoc.assistant.ui.me.VideoSendActivity;
import com.drasato.upoc.assistant.ui.work.RankStudentActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Class videos and their viewers, the player, my videos sent to classes. */
@Config(qualifiers = "w360dp-h1400dp")
public class VideoTest extends AppTestBase {

    @Test
    public void classVideosAndTheirViewers() {
        ClassVideoActivity videos = classVideos();
        assertEquals("初一数学提高班(2)", title(videos));
        assertNotNull(text(videos, "方程应用题精讲"));
        // The viewer count sits in the same row as the lesson number: "有理数的运算" is lesson 3 and has
        // 2 viewers.
        TextView viewers = (TextView) inRow(text(videos, "有理数的运算"), R.id.view_count);
        assertEquals("课次:3", ((TextView) inRow(viewers, R.id.upload_time)).getText().toString());
        assertEquals("2", viewers.getText().toString());
        tap(viewers);
        StudentBindingActivity binding = open(videos, StudentBindingActivity.class);
        assertEquals("有理数的运算", title(binding));
        // nextTo reads the text beside each student's name: the two students who watched show
        // their dates, and 李思雨 shows an empty string.
        assertEquals("2026-11-20", nextTo(text(binding, "王小明")));
        assertEquals("2026-11-21", nextTo(text(binding, "刘欣怡")));
        assertEquals("", nextTo(text(binding, "李思雨")));

        // a search that matches nothing shows the code's empty text
        search(videos, "英语");
        // "英语" matches no math video, so the count in the title drops to 0.
        assertEquals("初一数学提高班(0)", title(videos));
        assertNotNull(text(videos, "暂无班级视频"));
    }

    @Test
    public void watchAVideoWithCommentsAndGestures() {
        ClassVideoActivity videos = classVideos();
        tap(text(videos, "有理数的运算"));
        VideoPlayerActivity player = open(videos, VideoPlayerActivity.class);
        assertEquals("有理数的运算", title(player));
        View video = player.findViewById(R.id.playerSurfaceView);
        // The player's VideoView is given a URI ending in the video's code, cc-0001.
        assertTrue(shadowOf((android.widget.VideoView) video).getVideoURIString().endsWith("/ccvideo/cc-0001"));
        assertNotNull(text(player, "评论 1"));
        assertNotNull(text(player, "赞 1"));
        assertNotNull(text(player, "视频第5分钟的例题没听懂"));

        EditText input = player.findViewById(R.id.et_comment_ll);
        focus(player, input);
        // Sending with an empty box only shows the "内容不能为空！" toast; no settle() is needed because
        // nothing is sent.
        player.findViewById(R.id.iv_send_ll).performClick();
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        input.setText("第5分钟的例题课上再讲一遍");
        player.findViewById(R.id.iv_send_ll).performClick();
        settle();
        assertNotNull(text(player, "评论 2"));
        assertNotNull(text(player, "第5分钟的例题课上再讲一遍"));
        // The new comment is stored with SourceType "2" and SourceId "1", and the on-screen count
        // rises from 1 to 2.
        JSONObject stored = server.store().find("comments", "Comment", "第5分钟的例题课上再讲一遍");
        assertEquals("2", stored.getString("SourceType"));
        assertEquals("1", stored.getString("SourceId"));

        // a swipe up over the video raises the volume; the full-screen button turns the screen
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // The music volume is set to 2 first, so that any raise from the gesture can be seen.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        View area = player.findViewById(R.id.rl_video);
        // The finger moves up from y=150 by half the display width in pixels, so the distance
        // scales with the configured screen.
        swipe(area, 150, 150 - player.getResources().getDisplayMetrics().widthPixels / 2);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 2);
        player.findViewById(R.id.btn_full).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
    }

    @Test
    public void myVideosSentToAClassAndTheirViewers() {
        MyDataActivity data = myData();
        clickText(data, "我的视频");
        MyVideoActivity mine = open(data, MyVideoActivity.class);
        // All 3 videos are listed at first, "方程" narrows the list to 1, and an empty search brings
        // back all 3, with the count in the title each time.
        assertEquals("我的视频(3)", title(mine));
        assertNotNull(text(mine, "方程应用题精讲"));
        assertNotNull(text(mine, "完形填空解题思路"));
        search(mine, "方程");
        assertEquals("我的视频(1)", title(mine));
        assertNull(text(mine, "有理数的运算"));
        search(mine, "");
        assertEquals("我的视频(3)", title(mine));

        tap(inRow(text(mine, "有理数的运算"), "已观看"));
        AllClassStudentBDActivity viewers = open(mine, AllClassStudentBDActivity.class);
        assertEquals("有理数的运算", title(viewers));
        // The viewer list shows each viewer's class code; 李思雨 is missing because that student has
        // not watched.
        assertEquals("C2601", nextTo(text(viewers, "王小明")));
        assertNotNull(text(viewers, "刘欣怡"));
        assertNull(text(viewers, "李思雨"));

        tap(inRow(text(mine, "有理数的运算"), "发送"));
        clickText(mine, "普通班");
        VideoSendActivity send = open(mine, VideoSendActivity.class);
        assertEquals("发送到普通班", title(send));
        // One class has been sent the video so far. 初一数学提高班 is not offered here, yet it is listed
        // on the sent-to screen at the end.
        assertEquals("1", ((TextView) send.findViewById(R.id.send_class_count)).getText().toString());
        assertNull(text(send, "初一数学提高班"));
        tap(inRow(text(send, "初二英语阅读班"), R.id.select_cb));
        // the lesson is picked in the bottom dialog
        tap(inRow(text(send, "初二英语阅读班"), R.id.class_count_select));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.NumberPicker picker = dialog.findViewById(R.id.numberPicker_heght);
        // NumberPicker.setValue does not fire the change listener, so the listener is called by
        // hand; picker value 9 becomes lesson "10" in the row.
        picker.setValue(9);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, 9);
        dialog.findViewById(R.id.dialog_submit).performClick();
        idle();
        assertEquals("10", ((TextView) inRow(text(send, "初二英语阅读班"), R.id.class_count)).getText().toString());
        clickText(send, "发送");
        settle();
        assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());
        // nothing is selected any more, so the send button is off
        assertEquals("0", ((TextView) send.findViewById(R.id.select_count)).getText().toString());
        assertFalse(send.findViewById(R.id.send_btn).isEnabled());
        // The share is stored with the integer FileType 2, FileId "1", class C2602 and LessonNo
        // "10"; after it, the sent-to count goes from 1 to 2.
        JSONObject share = server.store().find("shares", "FileType", 2, "FileId", "1", "ClassCode", "C2602");
        assertEquals("10", share.getString("LessonNo"));
        assertEquals("2", ((TextView) send.findViewById(R.id.send_class_count)).getText().toString());
        send.findViewById(R.id.people_layout).performClick();
        HaveSentToActivity sent = open(send, HaveSentToActivity.class);
        // The sent-to screen lists the new class with lesson 10, next to the class that was sent
        // the video before.
        assertEquals("10", ((TextView) inRow(text(sent, "初二英语阅读班"), R.id.class_count)).getText().toString());
        assertNotNull(text(sent, "初一数学提高班"));
    }

    // ---- helpers ----

    private ClassVideoActivity classVideos() {
        MainActivity main = login();
        // The class row is only read after waitFor sees it on the main screen.
        waitFor(() -> text(main, "初一数学提高班") != null);
        inRow(text(main, "初一数学提高班"), R.id.layout_shipin).performClick();
        RankStudentActivity rank = open(main, RankStudentActivity.class);
        rank.findViewById(R.id.layout_more_res).performClick();
        return open(rank, ClassVideoActivity.class);
    }

    private MyDataActivity myData() {
        MainActivity main = login();
        clickText(main, "我");
        main.findViewById(R.id.ziliao_layout).performClick();
        return open(main, MyDataActivity.class);
    }

    /**
     * A vertical drag at x=100: down at fromY, one move to toY after 50 ms, and up at toY after
     * 100 ms, followed by idle() so the player can respond before the test checks the result.
     */
    private static void swipe(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
        idle();
    }
}
