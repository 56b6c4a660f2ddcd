/*
 * My-materials and class-material tests on a tall screen qualifier, so lists lay out more rows at
 * once; the lookups here only see shown views. Each test logs in, reaches a screen by taps, and
 * checks the shown text against records in the fake server's store. The static helpers are shared
 * with other tests. text searches the shown view tree depth first. row and inRow climb to the
 * adapter row around a view. tap and longPress act the way a user's touch reaches a list. back
 * hands a finished child's result to its parent, because the test host does not deliver it by
 * itself. search chains tap, open and back, so the list gets the keyword the way it would from the
 * real search screen.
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
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drasato.upoc.assistant.ui.MainActivity;
import com.drasato.upoc.assistant.ui.me.CommentsListActivity;
import com.drasato.upoc.assistant.ui.me.DataSendActivity;
import com.drasato.upoc.assistant.ui.me.HaveSentToActivity;
import com.drasato.upoc.assistant.ui.me.MyDataActivity;
import com.drasato.upoc.assistant.ui.me.SearchActivity;
import com.drasato.upoc.assistant.ui.me.StudentBindingActivity;
import com.drasato.upoc.assistant.ui.me.ClassResourcesActivity;
import com.drasato.upoc.assistant.ui.me.material.MaterialActivity;
import com.drasato.upoc.assistant.ui.me.material.MusicPlayerService;
import com.drasato.upoc.assistant.ui.work.RankStudentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import cn.sharesdk.framework.ShareSDK;

/** My materials, sending them to classes, opening them, their comments and likes, class materials. */
@Config(qualifiers = "w360dp-h1400dp")
public class MaterialTest extends AppTestBase {

    @Test
    public void myMaterialsListAndSearch() {
        MyDataActivity data = myData();
        // The count in the title follows the loaded list: five materials give (5).
        assertEquals("我的资料(5)", title(data));
        for (String name : new String[]{"期中复习题", "英语阅读技巧", "一元一次方程讲义", "课文朗读", "期末复习提纲"}) {
            assertNotNull(name, text(data, name));
        }
        // After the search the list reloads with the keyword, and the title count drops to 1 for
        // the single match.
        SearchActivity search = search(data, "英语");
        assertEquals("我的资料(1)", title(data));
        assertNotNull(text(data, "英语阅读技巧"));
        assertNull(text(data, "期中复习题"));
        // The keyword itself also shows on the list screen once it has come back from the search.
        assertNotNull(text(data, "英语"));
        // a keyword that matches nothing empties the list and shows the code's empty text
        search(data, "化学");
        assertEquals("我的资料(0)", title(data));
        assertNotNull(text(data, "暂无数据"));
        assertNull(text(data, "英语阅读技巧"));
    }

    @Test
    public void sendMaterialToClassesAndWithdraw() {
        MyDataActivity data = myData();
        tap(inRow(text(data, "期中复习题"), "发送"));
        DataSendActivity send = open(data, DataSendActivity.class);
        settle();
        // The sent count of 1 is the class that already has the material. The send button stays
        // disabled while no class is selected.
        assertEquals("1", ((TextView) send.findViewById(R.id.send_class_count)).getText().toString());
        assertFalse(send.findViewById(R.id.send_btn).isEnabled());
        // 开课中 leaves out C2601, which has it already
        assertNull(text(send, "初一数学提高班"));
        // A selected row stays selected across the tab switch, which is why the selected count
        // below reaches 2.
        tap(text(send, "初二英语阅读班"));
        clickText(send, "未开课");
        settle();
        tap(text(send, "初三物理冲刺班"));
        assertEquals("2", ((TextView) send.findViewById(R.id.select_count)).getText().toString());
        clickText(send, "发送");
        settle();
        assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());
        // After sending, the count is the earlier 1 plus the 2 new classes, giving 3. Each new
        // class gets its own share record for FileType 1 and FileId "3".
        assertEquals("3", ((TextView) send.findViewById(R.id.send_class_count)).getText().toString());
        assertNotNull(server.store().find("shares", "FileType", 1, "FileId", "3", "ClassCode", "C2602"));
        assertNotNull(server.store().find("shares", "FileType", 1, "FileId", "3", "ClassCode", "C2603"));

        send.findViewById(R.id.people_layout).performClick();
        HaveSentToActivity sent = open(send, HaveSentToActivity.class);
        for (String name : new String[]{"初一数学提高班", "初二英语阅读班", "初三物理冲刺班"}) {
            assertNotNull(name, text(sent, name));
        }
        // The withdraw action turns on the checkboxes in each row. Only ticked rows are removed
        // when recall is pressed.
        clickText(sent, "撤回");
        tap(inRow(text(sent, "初三物理冲刺班"), R.id.select_cb));
        tap(inRow(text(sent, "初二英语阅读班"), R.id.select_cb));
        sent.findViewById(R.id.recall_btn).performClick();
        settle();
        // Both withdrawn classes leave the list and their share records are deleted, while the
        // first class stays.
        assertNull(text(sent, "初三物理冲刺班"));
        assertNotNull(text(sent, "初一数学提高班"));
        assertNull(server.store().find("shares", "FileType", 1, "FileId", "3", "ClassCode", "C2603"));
        assertNull(server.store().find("shares", "FileType", 1, "FileId", "3", "ClassCode", "C2602"));
        // a class ticked, the withdraw cancelled and begun again: with nothing ticked, nothing is withdrawn
        tap(inRow(text(sent, "初一数学提高班"), R.id.select_cb));
        clickText(sent, "取消");
        clickText(sent, "撤回");
        // Because nothing is withdrawn here, cancelling must have cleared the tick on the first
        // class before withdraw mode was entered again.
        sent.findViewById(R.id.recall_btn).performClick();
        settle();
        assertNotNull(text(sent, "初一数学提高班"));
        assertNotNull(server.store().find("shares", "FileType", 1, "FileId", "3", "ClassCode", "C2601"));
        sent.findViewById(R.id.title_back_btn).performClick();
        // The back button finishes the sent-to screen, and back delivers its result. The send
        // screen then reloads its count, which is 1 again after two of the three classes were
        // withdrawn.
        back(send, sent);
        settle();
        assertEquals("1", ((TextView) send.findViewById(R.id.send_class_count)).getText().toString());
    }

    @Test
    public void openDownloadAndCollectMaterial() throws Exception {
        // The download is written to external storage, which therefore has to be reported as
        // mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyDataActivity data = myData();
        // shared as its preview page
        tap(inRow(text(data, "一元一次方程讲义"), "分享"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("一元一次方程讲义", ShareSDK.getLastShared().getTitle());
        // The shared link is the preview page ending in the material's resource id 1.
        assertTrue(ShareSDK.getLastShared().getUrl().endsWith("/resource/iframepreviewUrl/1"));
        tap(text(data, "一元一次方程讲义"));
        MaterialActivity material = open(data, MaterialActivity.class);
        // The activity starts a viewer only after the file has downloaded, so waiting for that
        // start waits for the download.
        waitFor(() -> shadowOf(material).peekNextStartedActivity() != null);
        assertNotNull(text(material, "一元一次方程讲义"));
        assertEquals("1", ((TextView) material.findViewById(R.id.tv_res_discuss)).getText().toString());
        assertEquals("2", ((TextView) material.findViewById(R.id.tv_res_praise)).getText().toString());
        // the file is downloaded and handed to a viewer
        Intent view = shadowOf(material).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        File file = new File(view.getData().getPath());
        // The file name is the title followed by the resource id 1 and the .txt extension.
        assertEquals("一元一次方程讲义1.txt", file.getName());
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("移项要变号"));
        // Opening the material stores a read log for resource 1 and the logged-in user A0001.
        assertNotNull(server.store().find("readLogs", "ResId", "1", "UserCode", "A0001"));

        material.findViewById(R.id.ll_res_collect).performClick();
        settle();
        // The first click stores a record marked as coming from the class, and the count shows 1.
        // The second click deletes it and the label goes back to its plain text.
        assertEquals("1", ((TextView) material.findViewById(R.id.tv_res_collect)).getText().toString());
        assertNotNull(server.store().find("stores", "UserId", "100001", "FileId", "1", "From", "class"));
        material.findViewById(R.id.ll_res_collect).performClick();
        settle();
        assertEquals("收藏", ((TextView) material.findViewById(R.id.tv_res_collect)).getText().toString());
        assertNull(server.store().find("stores", "UserId", "100001", "FileId", "1"));
    }

    @Test
    public void audioPlaysInTheServiceAndAMissingFileIsReported() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every media source reports a duration of 5000 ms and a preparation delay of 100 ms. This
        // lets the clock be advanced to known positions.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 100));
        // the system binds the declared service: here, a service built by the test environment
        Intent action = new Intent("xdf.upoc.teacher.ui.me.material.MusicPlayerService").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The service is created by the test, and its binder is registered for the action's
        // intent, so the activity's bind connects to this instance.
        MusicPlayerService service = Robolectric.buildService(MusicPlayerService.class, action).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(action,
                new ComponentName(RuntimeEnvironment.getApplication(), MusicPlayerService.class), service.onBind(action));
        MyDataActivity data = myData();
        tap(text(data, "课文朗读"));
        MaterialActivity material = open(data, MaterialActivity.class);
        assertEquals(View.VISIBLE, material.findViewById(R.id.rl_radio_content).getVisibility());
        // The activity starts the service by the same action it binds with.
        assertEquals("xdf.upoc.teacher.ui.me.material.MusicPlayerService", shadowOf(material).getNextStartedService().getAction());
        android.widget.ImageView play = material.findViewById(R.id.iv_play);
        // 1200 ms covers the 100 ms preparation plus about one second of playback, so the time
        // reads one second of five. The pause icon shows that playback is running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        TextView time = material.findViewById(R.id.tv_time);
        assertEquals("00:01/00:05", time.getText().toString());
        assertEquals(R.drawable.myvideo_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        // the completion broadcast puts the screen at rest
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        // At 5 s playback completes, the time shows its full length, and the play icon is
        // restored.
        assertEquals("00:05/00:05", time.getText().toString());
        assertEquals(R.drawable.kaishi, shadowOf(play.getDrawable()).getCreatedFromResId());

        // a material whose file the server does not have gives the code's message
        tap(text(data, "期末复习提纲"));
        MaterialActivity missing = open(data, MaterialActivity.class);
        // The failure toast may come only after the request fails, so the test waits for it. No
        // viewer may be started afterwards.
        waitFor(() -> "下载失败，请退出该界面重新下载".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(missing).getNextStartedActivity());
    }

    @Test
    public void commentsAndLikesOfAMaterial() {
        MyDataActivity data = myData();
        // text trims both the wanted and the shown text, so the trailing space in the label does
        // not matter.
        tap(inRow(text(data, "一元一次方程讲义"), "评论 "));
        CommentsListActivity comments = open(data, CommentsListActivity.class);
        assertNotNull(text(comments, "评论 1"));
        assertNotNull(text(comments, "讲义很清楚，谢谢老师"));
        EditText input = comments.findViewById(R.id.et_comment);
        // The field is focused as a user would focus it. The first send, with empty text, is
        // refused with a toast and stores nothing.
        focus(comments, input);
        comments.findViewById(R.id.iv_send).performClick();
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        input.setText("周末前看完第三章");
        comments.findViewById(R.id.iv_send).performClick();
        settle();
        assertNotNull(text(comments, "评论 2"));
        assertNotNull(text(comments, "周末前看完第三章"));
        JSONObject stored = server.store().find("comments", "Comment", "周末前看完第三章");
        // The new comment is stored against resource 1 and the logged-in user 100001.
        assertEquals("1", stored.getString("SourceId"));
        assertEquals("100001", stored.getString("UserId"));
        // a long press on someone else's comment offers copying only; on one's own, deleting too
        longPress(text(comments, "讲义很清楚，谢谢老师"));
        // Someone else's comment offers a one-item list.
        assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        longPress(text(comments, "周末前看完第三章"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // On one's own comment, item 1 is the second choice, which deletes the comment in both the
        // list and the store.
        shadowOf(dialog).clickOnItem(1);
        settle();
        assertNull(text(comments, "周末前看完第三章"));
        assertNull(server.store().find("comments", "Comment", "周末前看完第三章"));

        clickText(comments, "赞 2");
        settle();
        assertNotNull(text(comments, "李思雨"));
        assertNotNull(text(comments, "张浩然"));
        comments.findViewById(R.id.title_back_btn).performClick();
        back(data, comments);
        // Back on the list, the row's comment count is 1 + 1 − 1 = 1 after the add and the delete.
        assertEquals("1", ((TextView) inRow(text(data, "一元一次方程讲义"), R.id.comments_txt)).getText().toString());
    }

    @Test
    public void classMaterialsAndTheirViewers() {
        MainActivity main = login();
        // The class list loads after login, so the row is looked up only once its title shows.
        waitFor(() -> text(main, "初一数学提高班") != null);
        inRow(text(main, "初一数学提高班"), R.id.layout_ziliao).performClick();
        RankStudentActivity rank = open(main, RankStudentActivity.class);
        rank.findViewById(R.id.layout_more_res).performClick();
        ClassResourcesActivity resources = open(rank, ClassResourcesActivity.class);
        // The title carries the class's material count, 2 here. It becomes (0) after a search that
        // matches nothing.
        assertEquals("初一数学提高班(2)", title(resources));
        assertNotNull(text(resources, "期中复习题"));
        assertNotNull(text(resources, "一元一次方程讲义"));
        TextView viewers = (TextView) inRow(text(resources, "一元一次方程讲义"), R.id.view_count);
        // The number of viewers is shown on the material's row and opens the list of students when
        // tapped.
        assertEquals("3", viewers.getText().toString());
        tap(viewers);
        StudentBindingActivity binding = open(resources, StudentBindingActivity.class);
        assertEquals("一元一次方程讲义", title(binding));
        // viewed students carry the day of their last view; the others none
        assertEquals("2026-11-10", nextTo(text(binding, "王小明")));
        assertEquals("2026-11-12", nextTo(text(binding, "张浩然")));
        assertEquals("", nextTo(text(binding, "陈子涵")));

        // a search that matches nothing shows the code's empty text
        search(resources, "物理");
        assertEquals("初一数学提高班(0)", title(resources));
        assertNotNull(text(resources, "暂无班级资料"));
    }

    // ---- helpers ----

    private MyDataActivity myData() {
        // Login, the 我 tab, then the materials entry lead to the my-materials list.
        MainActivity main = login();
        clickText(main, "我");
        main.findViewById(R.id.ziliao_layout).performClick();
        return open(main, MyDataActivity.class);
    }

    /** Taps the list's search header, types the keyword, presses enter and brings the result back. */
    static SearchActivity search(Activity list, String keyword) {
        tap(text(list, "搜索"));
        // The main looper clock is advanced 600 ms, so work posted with a delay after the tap runs
        // before SearchActivity is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        SearchActivity search = open(list, SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        // Enter submits the keyword. back then requires the search screen to be finishing.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        back(list, search);
        settle();
        return search;
    }

    /** The finished child's result reaches the parent that started it for a result. */
    static void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        // receiveResult matches the child's intent against the parent's request for a result. The
        // child therefore must have been started with startActivityForResult from this parent.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    /** The shown TextView whose trimmed text is the given one, or null. */
    static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    /**
     * The search is depth first in child order and returns the first match. A hidden view ends the
     * search down its branch.
     */
    static TextView text(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        // Both sides are trimmed, so leading or trailing spaces in either text never prevent a
        // match.
        if (root instanceof TextView && text.trim().equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A user's tap: the nearest clickable view takes it, or the list row it lies in. */
    static void tap(View view) {
        assertNotNull("nothing to tap", view);
        View v = view;
        // The climb goes upward until a view is clickable. Rows inside an AdapterView usually are
        // not clickable, so reaching one of them triggers the list's item click with its position
        // and id instead.
        while (v != null && !v.isClickable()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
            // Past a parent that is not a View the climb ends with null, and the assertion below
            // reports that nothing takes the tap.
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("nothing takes the tap", v);
        v.performClick();
        idle();
    }

    static void longPress(View view) {
        View row = view;
        while (!(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        AbsListView list = (AbsListView) row.getParent();
        int position = list.getPositionForView(row);
        // The list's long-click listener is called directly with the row, its position and its id.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** The view of the given text in the list row that holds the given view. */
    static View inRow(View view, String text) {
        return text(row(view), text);
    }

    static View inRow(View view, int id) {
        return row(view).findViewById(id);
    }

    static View row(View view) {
        assertNotNull(view);
        View row = view;
        // Unlike rowOf in the other tests, this climb stops only under an AdapterView, so a row in
        // a RecyclerView is not found here.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The user puts the cursor in a field: it takes the focus (the test host keeps the window's focus apart). */
    static void focus(Activity activity, View field) {
        field.requestFocus();
        // Both are set because the test host does not make requestFocus update the activity's
        // current focus.
        shadowOf(activity).setCurrentFocus(field);
    }

    /** The text of the TextView that follows the given one in its parent. */
    static String nextTo(TextView view) {
        assertNotNull(view);
        ViewGroup parent = (ViewGroup) view.getParent();
        // The text is taken from the sibling directly after the given view in its parent, which
        // must be a TextView.
        return ((TextView) parent.getChildAt(parent.indexOfChild(view) + 1)).getText().toString();
    }
}
