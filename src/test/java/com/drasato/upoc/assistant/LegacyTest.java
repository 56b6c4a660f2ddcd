/*
 * Screen and background tests that log in through the inherited helpers, move between screens by
 * clicking shown text or list rows, and check what each screen displays against the fake server's
 * store. Some tests add a record to the store before logging in, so the screens load it like any
 * seeded data. Others start components directly: the application's start-up, the WeChat entry
 * activity, the content provider and the database broadcast receiver. Two local helpers support
 * them: value reads one integer from a cursor, and rowOf climbs from a view to its list row.
 * Material lookups reuse MaterialTest's static helpers.
 */
package com.drasato.upoc.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.drasato.upoc.album.AlbumList4ClassActivity;
import com.drasato.upoc.album.AlbumListActivity;
import com.drasato.upoc.album.StudentAlbumList4ClassActivity;
import com.drasato.upoc.album.StudentAlbumListActivity;
import com.drasato.upoc.album.ViewReportPictureGalleryActivity;
import com.drasato.upoc.assistant.bean.KMSystemMessageBean;
import com.drasato.upoc.assistant.dao.KMSystemMessageEventDao;
import com.drasato.upoc.assistant.ui.MainActivity;
import com.drasato.upoc.assistant.ui.login.LoginActivity;
import com.drasato.upoc.assistant.ui.me.DataSendActivity;
import com.drasato.upoc.assistant.ui.me.DataSendMyClassActivity;
import com.drasato.upoc.assistant.ui.me.MyCourseActivity;
import com.drasato.upoc.assistant.ui.me.MyDataActivity;
import com.drasato.upoc.assistant.ui.me.VideoPunchAllListActivity;
import com.drasato.upoc.assistant.ui.work.StudentSignLessonActivity;
import com.drasato.upoc.assistant.ui.work.StudentSignNameListActivity;
import com.drasato.upoc.assistant.wxapi.WXEntryActivity;
import com.mylibrary.utils.Tool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongLocalServer;

/** Legacy screens joined where their code implies, and the background parts. */
public class LegacyTest extends MeTestBase {

    @Test
    public void myCoursesListTheClassesAMaterialCanStillBeSentTo() {
        MainActivity main = login();
        clickText(main, "我");
        clickRow(main, "我的资料");
        MyDataActivity data = open(main, MyDataActivity.class);
        // 期中复习题 was sent to 初一数学提高班 only
        MaterialTest.tap(MaterialTest.inRow(MaterialTest.text(data, "期中复习题"), "发送"));
        DataSendActivity send = open(data, DataSendActivity.class);
        clickText(send, "我的课程");
        MyCourseActivity courses = open(send, MyCourseActivity.class);
        // The first page holds the classes not started yet. await blocks until the named class
        // appears, so the next assertion sees a loaded list.
        await(courses, "初三物理冲刺班"); // not started yet
        assertTrue(shows(courses, "小学语文寒假班"));
        ((ViewPager) courses.findViewById(R.id.viewpage_content)).setCurrentItem(1);
        await(courses, "初二英语阅读班"); // running, and the material is not yet sent to it
        // The class that already has the material must be absent from the running page, even
        // though it is running.
        assertNull(findText(courses.getWindow().getDecorView(), "初一数学提高班"));
    }

    @Test
    public void sendToMyClassPagesFollowTheirTabs() {
        MainActivity main = login();
        clickText(main, "我");
        clickText(main, "我的班级");
        DataSendMyClassActivity classes = open(main, DataSendMyClassActivity.class);
        assertTrue(shows(classes, "我的班级"));
        ViewPager pager = classes.findViewById(R.id.viewpage_content);
        // Clicking the third tab's text must move the pager to index 2. Setting the pager back to
        // 1 must then check the matching radio button, so tabs and pages follow each other both
        // ways.
        clickText(classes, "已结课");
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        idle();
        assertTrue(((RadioButton) classes.findViewById(R.id.have_classes)).isChecked());
    }

    @Test
    public void perLessonVideoSignInListsTheLessonsStudents() {
        // a second student of the reading class signed in late (status 3) to its lesson-2 video
        server.store().add("videoSignins", JSONObject.parseObject("{\"ClassVideoSigninId\":\"9\",\"ClassVideoId\":\"5\",\"StudentCode\":\"S0010\",\"SigninStatus\":3}"));
        MainActivity main = login();
        await(main, "初二英语阅读班");
        // rowOf finds the class's list row, and the click goes to the video sign-in layout inside
        // that row, not to the row itself.
        rowOf(findText(main.getWindow().getDecorView(), "初二英语阅读班")).findViewById(R.id.layout_shipindaka).performClick();
        VideoPunchAllListActivity punches = open(main, VideoPunchAllListActivity.class);
        clickText(punches, "学员签到");
        StudentSignLessonActivity lessons = open(punches, StudentSignLessonActivity.class);
        // The store gives the share of FileType 2 for class C2602, and its FileId is then used as
        // the VideoId to look up the video. The expected name comes from the data rather than
        // being written into the test.
        JSONObject video = server.store().find("videos", "VideoId", server.store().find("shares", "ClassCode", "C2602", "FileType", 2).get("FileId"));
        await(lessons, video.getString("VideoName")); // loaded on opening
        assertTrue(shows(lessons, "C2602"));
        // The rate is filled in after the list has loaded, so the test waits for the text to end
        // with a percent sign.
        waitFor(() -> ((TextView) lessons.findViewById(R.id.punch_current_tv_rate)).getText().toString().endsWith("%"));

        clickRow(lessons, video.getString("VideoName"));
        StudentSignNameListActivity names = open(lessons, StudentSignNameListActivity.class);
        // The signed-in count of 2 includes the late record added at the start.
        await(names, "已签到(2)");
        assertTrue(shows(names, "学员签到第2次课"));
        assertTrue(shows(names, "黄俊杰"));
        assertTrue(shows(names, "未签到(2)"));
    }

    @Test
    public void hotPatchCheckAtStartKeepsOrDropsLocalPatches() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // getDir creates the directory in the app's private storage. A placeholder patch file put
        // there shows whether the start-up check deletes local patches.
        File dir = app.getDir("robust", Context.MODE_PRIVATE);
        File old = new File(dir, "old_1_patch.jar");
        assertTrue(old.createNewFile());
        // no patch published: the app runs as it is
        app.onCreate();
        // settle gives the start-up request time to finish. The file must still exist when no
        // patch is listed.
        settle();
        assertTrue(old.exists());
        // a patch built for another apk: the local patches go
        server.store().add("patches", JSONObject.parseObject("{\"project\":\"upoc_assistant\",\"apkHash\":\"other-build\",\"num\":2,"
                + "\"url\":\"" + server.url() + "/files/patch/p.jar\"}"));
        // onCreate is called again by hand to rerun the check, now against a patch built for a
        // different apkHash. The deletion happens after the response arrives, hence waitFor.
        app.onCreate();
        waitFor(() -> !old.exists());
    }

    @Test
    public void weChatMessagesOpenTheAppOrShowTheirExtInfo() {
        // With an extInfo extra the activity shows it as a toast and finishes. Without one it
        // starts LoginActivity.
        Activity shown = Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("extInfo", "班级邀请")).setup().get();
        assertEquals("班级邀请", ShadowToast.getTextOfLatestToast());
        assertTrue(shown.isFinishing());
        Activity asked = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        Intent launch = shadowOf(asked).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void pushWhileOfflineBecomesANotificationThatOpensTheChat() {
        MainActivity main = login();
        RongIM.getInstance().disconnect(true); // the app in the background: messages come by push
        RongLocalServer.receivePrivateText("ry200001", "明天几点上课？");
        idle();
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be posted for the single message pushed while
        // disconnected.
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("明天几点上课？", shadowOf(n).getContentText().toString());
    }

    @Test
    public void providerAnswersAndSetsTheBooleanPrefs() {
        Context app = RuntimeEnvironment.getApplication();
        Uri uri = Uri.parse("content://com.drasato.upoc.assistant.CommonContentProvider/flag?key=rizhi");
        // The flag reads 0 before anything sets it. After the update it reads 1, and the same
        // change is visible through Tool's shared preferences.
        assertEquals(0, value(app.getContentResolver().query(uri, null, null, null, null)));
        ContentValues values = new ContentValues();
        values.put("key", "rizhi");
        values.put("value", true);
        app.getContentResolver().update(uri, values, null, null);
        assertTrue(Tool.getSharePreferenceUtil(app).getBoolean("rizhi", false));
        assertEquals(1, value(app.getContentResolver().query(uri, null, null, null, null)));
    }

    @Test
    public void eventBroadcastIsStoredOnlyForTypeEvent() {
        MainActivity main = login();
        KMSystemMessageBean bean = new KMSystemMessageBean();
        bean.setType("event");
        bean.setJson("{\"title\":\"家长会\"}");
        // setPackage limits the broadcast to the app's own package, so the app's receiver gets it.
        Intent other = new Intent("com.drasato.upoc.assistant.db.DBReciver").setPackage(main.getPackageName());
        main.sendBroadcast(other.putExtra("type", "notice").putExtra("bean", bean));
        idle();
        // A fresh DAO reads the database each time. The notice type must have stored nothing.
        assertTrue(new KMSystemMessageEventDao(main).getAll().isEmpty());
        Intent event = new Intent("com.drasato.upoc.assistant.db.DBReciver").setPackage(main.getPackageName());
        // The upper-case EVENT is stored, so the receiver's type check ignores case.
        main.sendBroadcast(event.putExtra("type", "EVENT").putExtra("bean", bean));
        idle();
        assertEquals("{\"title\":\"家长会\"}", new KMSystemMessageEventDao(main).getAll().get(0).getJson());
    }

    // ---- helpers ----

    private static int value(Cursor c) {
        assertNotNull(c);
        // The cursor must hold at least one row. The value column of the first row is read, and
        // the cursor is closed before returning.
        assertTrue(c.moveToFirst());
        int v = c.getInt(c.getColumnIndex("value"));
        c.close();
        return v;
    }

    /** The list row (a child of a list or recycler) around a view. */
    private static View rowOf(View v) {
        assertNotNull(v);
        // The view must lie inside an AbsListView or a RecyclerView: the climb casts each parent
        // to View until the parent is one of them.
        while (!(v.getParent() instanceof AbsListView) && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
