/*
 * Drives the Me tab's screens from a fresh login and checks each against the server's store, which
 * the tests both read and change. Covered are the profile's classes by state and type, avatar
 * upload, password change, feedback, the FAQ pages, cache clearing and logout, the about page and
 * QR codes, teaching statistics and the debug screen. Where the seed decides a number, such as
 * member counts, the expected value is computed from the store rather than written in. Screens are
 * reached by clicking shown text and then open. Replies are awaited with waitFor or await, whose
 * time-out message lists every shown text on the screen.
 */
package com.drasato.upoc.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.drasato.upoc.assistant.dao.DynamicMsgDao;
import com.drasato.upoc.assistant.bean.DynamicMsg;
import com.drasato.upoc.assistant.ui.MainActivity;
import com.drasato.upoc.assistant.ui.info.TeacherInfoActivity;
import com.drasato.upoc.assistant.ui.login.LoginActivity;
import com.drasato.upoc.assistant.ui.me.AboutActivity;
import com.drasato.upoc.assistant.ui.me.ClassDateActivity;
import com.drasato.upoc.assistant.ui.me.CodeActivity;
import com.drasato.upoc.assistant.ui.me.HelpFeedbackActivity;
import com.drasato.upoc.assistant.ui.me.ModifyActivity;
import com.drasato.upoc.assistant.ui.me.NoClassDataActivity;
import com.drasato.upoc.assistant.ui.me.ProblemActivity;
import com.drasato.upoc.assistant.ui.me.SettingActivity;
import com.drasato.upoc.assistant.ui.me.YikatongCodeActivity;
import com.drasato.upoc.assistant.utils.DebugSetingActivity;
import com.drasato.upoc.assistant.utils.SearhUserDataActivity;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mylibrary.utils.Tool;
import com.zenlenix.ui.WebviewActivityForIm;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

/** The Me tab's profile and avatar, password, feedback, FAQ, settings, about and QR codes, statistics, debug. */
public class SettingsTest extends MeTestBase {

    @Test
    public void profileListsMyClassesByStateAndOpensTheGroupChat() {
        MainActivity main = login();
        clickText(main, "我");
        // The avatar layout, not the avatar icon, opens the profile; the icon opens the photo
        // dialog in the next test.
        main.findViewById(R.id.touxiang_layout).performClick();
        TeacherInfoActivity info = open(main, TeacherInfoActivity.class);
        await(info, "初三物理冲刺班");
        assertTrue(shows(info, "小学语文寒假班"));
        assertTrue(shows(info, "李晓雯"));
        // Switching to the running-classes tab replaces the whole list, so the first tab's class
        // must be gone afterwards.
        clickText(info, "开课中");
        await(info, "初一数学提高班");
        assertTrue(shows(info, "初二英语阅读班"));
        assertNull(findText(info.getWindow().getDecorView(), "初三物理冲刺班"));
        info.findViewById(R.id.class_type).performClick(); // SPOC classes only
        // The filtered list arrives later, so the test waits until the non-SPOC class leaves
        // before checking the member text.
        waitFor(() -> !shows(info, "初一数学提高班"));
        // The head count in the expected text is the number of valid members of C2602 in the
        // store, so the match holds for whatever the seed puts there.
        await(info, "C2602 在班人数" + server.store().where("members", "ClassCode", "C2602", "Valid", 1).size() + "人");
        clickText(info, "已结课");
        // With the SPOC filter still on, the ended tab shows its empty text.
        await(info, "暂无已结课班级");

        // A second click toggles the class-type filter back, and the ended English class appears.
        info.findViewById(R.id.class_type).performClick();
        await(info, "初一英语秋季班");
        // The chat icon lives in the row two parents above the class-name text, so the row is
        // reached by going up twice.
        View row = (View) findText(info.getWindow().getDecorView(), "初一英语秋季班").getParent().getParent();
        row.findViewById(R.id.chat_icon).performClick();
        // The chat screen is not launched; the recorded Intent's URI must use the rong scheme and
        // carry the class code C2605 as targetId.
        Intent chat = shadowOf(info).getNextStartedActivity();
        assertEquals("rong", chat.getData().getScheme());
        assertEquals("C2605", chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void avatarFromTheAlbumIsUploadedAndShown() throws Exception {
        MainActivity main = login();
        clickText(main, "我");
        main.findViewById(R.id.touxiang_icon).performClick();
        clickInDialog("选择照片");
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals("image/*", pick.getType());
        // An 8 by 8 PNG written to the app's cache folder is the photo the album returns.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult delivers the pick Intent's result to main as the album would, with the
        // file URI as its data.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> "上传成功!".equals(ShadowToast.getTextOfLatestToast()));
        String url = server.store().find("assistants", "Code", "A0001").getString("FaceUrl");
        // The stored URL must sit under the server's avatar path, and the logged-in user must hold
        // that same URL, so both the server record and the local user were updated.
        assertTrue(url, url.startsWith(server.url() + "/files/avatar/"));
        assertEquals(url, UserUtil.getLoginUser().getFaceUrl());
    }

    @Test
    public void passwordChangeChecksTheFormThenSavesTheNewPassword() {
        MainActivity main = login();
        clickText(main, "我");
        clickText(main, "修改密码");
        ModifyActivity modify = open(main, ModifyActivity.class);
        // With an empty form, the old password is checked first.
        clickText(modify, "确认修改");
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        ((EditText) modify.findViewById(R.id.et_old_pwd)).setText("wrong1");
        ((EditText) modify.findViewById(R.id.et_new_pwd)).setText("newpass1");
        ((EditText) modify.findViewById(R.id.et_confirm_pwd)).setText("newpass2");
        // The mismatch message appears even though the old password is also wrong, so this form
        // check runs before the old password is judged.
        clickText(modify, "确认修改");
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) modify.findViewById(R.id.et_confirm_pwd)).setText("newpass1");
        clickText(modify, "确认修改");
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong old password leaves the stored password unchanged.
        assertEquals("upoc2026", server.store().find("accounts", "Account", "zhujiao01").getString("Password"));
        ((EditText) modify.findViewById(R.id.et_old_pwd)).setText("upoc2026");
        clickText(modify, "确认修改");
        // Success closes the screen. The new password then lands both in the store and in shared
        // preferences under pwd.
        waitFor(modify::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", server.store().find("accounts", "Account", "zhujiao01").getString("Password"));
        assertEquals("newpass1", Tool.getSharePreferenceUtil(main).getString("pwd", ""));
    }

    @Test
    public void feedbackIsSentUnlessEmptyOrACode() {
        MainActivity main = login();
        clickText(main, "我");
        clickText(main, "意见反馈");
        HelpFeedbackActivity feedback = open(main, HelpFeedbackActivity.class);
        clickText(feedback, "提交");
        assertEquals("请填写反馈意见！", ShadowToast.getTextOfLatestToast());
        EditText text = feedback.findViewById(R.id.et_feedback);
        // Text like this is taken as a code, not feedback, and nothing reaches the feedback list.
        text.setText("*#101#*");
        clickText(feedback, "提交");
        // The test settles first so that any request could have finished before the store is
        // checked empty.
        settle();
        assertTrue(server.store().list("feedback").isEmpty());
        text.setText("希望增加导出考勤的功能");
        clickText(feedback, "提交");
        waitFor(() -> "反馈成功！".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful send the field is cleared.
        assertEquals("", text.getText().toString());
        JSONObject stored = server.store().list("feedback").get(0);
        assertEquals("希望增加导出考勤的功能", stored.getString("Content"));
        // The Client value is compared with its leading space.
        assertEquals(" Android_Assistant", stored.getString("Client"));
        assertEquals("100001", stored.getString("UserId"));
    }

    @Test
    public void faqOpensTheHelpPageFromMeAndTheStaticPageFromSettings() throws Exception {
        MainActivity main = login();
        clickText(main, "我");
        clickText(main, "常见问题");
        WebviewActivityForIm page = open(main, WebviewActivityForIm.class);
        // The loaded URL is read from the WebView's shadow; get then fetches the page from the
        // local server and reads it whole, so its content can be checked.
        String url = shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertEquals(server.url() + "/h5/qa/setting/problem.html", url);
        assertTrue(get(url).contains("<h4>看不到我的班级？</h4>"));

        clickText(main, "设置");
        SettingActivity settings = open(main, SettingActivity.class);
        // clickRow climbs from the label to the nearest parent with a click listener, because the
        // row, not its text, handles the click.
        clickRow(settings, "常见问题");
        ProblemActivity problem = open(settings, ProblemActivity.class);
        assertTrue(shows(problem, "常见问题"));
        // dump joins the text of every shown TextView, so contains finds the question even when it
        // sits inside a longer text.
        assertTrue(dump(problem.getWindow().getDecorView()).contains("考勤有误怎么办？"));
    }

    @Test
    public void settingsClearTheCacheAndLogOut() {
        MainActivity main = login();
        // One DynamicMsg row is saved first, so that clearing the cache has something to delete;
        // getAll() being empty afterwards proves the delete.
        DynamicMsg msg = new DynamicMsg();
        msg.setGid(1);
        new DynamicMsgDao(main).addOrUpdate(msg);
        clickText(main, "我");
        clickText(main, "设置");
        SettingActivity settings = open(main, SettingActivity.class);
        assertTrue(shows(settings, "1.0"));
        // The password row exists in the layout but is not shown, and findText finds no hidden
        // view.
        assertNull(findText(settings.getWindow().getDecorView(), "修改密码")); // the row is hidden
        clickRow(settings, "清除缓存");
        clickInDialog("确定清除");
        assertEquals("已清除", ShadowToast.getTextOfLatestToast());
        assertTrue(new DynamicMsgDao(main).getAll().isEmpty());

        // Logout asks for confirmation. After 确定 the screen finishes and pwd is cleared at once,
        // while the login screen starts only later; that is why the looper is idled 300 ms before
        // the started Intent is read.
        clickText(settings, "退出登录");
        clickText(settings, "确定");
        assertTrue(settings.isFinishing());
        assertEquals("", Tool.getSharePreferenceUtil(settings).getString("pwd", "x"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void aboutAndTheQrCodesOfSettings() throws Exception {
        MainActivity main = login();
        clickText(main, "我");
        clickText(main, "设置");
        SettingActivity settings = open(main, SettingActivity.class);
        clickRow(settings, "关于");
        AboutActivity about = open(settings, AboutActivity.class);
        assertTrue(shows(about, "当前版本：1.0"));
        // Tapping the small code switches to the large one after a delay, so the looper is
        // advanced 500 ms before the visibility checks.
        about.findViewById(R.id.ivCodeS).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, about.findViewById(R.id.ivCodeB).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.scrollView).getVisibility());

        // back on the Me tab, as a user returns there
        clickText(main, "设置");
        // Each QR screen is opened from a fresh settings screen started from main.
        SettingActivity settings2 = open(main, SettingActivity.class);
        clickRow(settings2, "二维码");
        assertTrue(shows(open(settings2, CodeActivity.class), "二维码"));

        clickText(main, "设置");
        SettingActivity settings3 = open(main, SettingActivity.class);
        clickRow(settings3, "一卡通二维码");
        YikatongCodeActivity card = open(settings3, YikatongCodeActivity.class);
        // The one-card code is checked by decoding it. The ImageView's bitmap pixels pass through
        // RGBLuminanceSource and HybridBinarizer into QRCodeReader, and the text must carry user
        // code A0001 and user type 2.
        Bitmap code = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.ivCodeB)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals("http://card.example/u.aspx?usercode=A0001&usertype=2", text);
    }

    @Test
    public void teachingStatisticsCountMyClassesAndStudents() {
        MainActivity main = login();
        clickText(main, "我");
        clickText(main, "数据统计");
        ClassDateActivity data = open(main, ClassDateActivity.class);
        // The arrays are indexed by ClassStatus, so every counted class must have a status from 0
        // to 2. For each class whose AssistantCodes include A0001, the class is counted and so are
        // its valid members.
        int[] classes = new int[3], students = new int[3];
        for (JSONObject c : server.store().list("classes")) {
            if (!c.getJSONArray("AssistantCodes").contains("A0001")) continue;
            int status = c.getIntValue("ClassStatus");
            classes[status]++;
            students[status] += server.store().where("members", "ClassCode", c.get("ClassCode"), "Valid", 1).size();
        }
        // Both totals show the placeholder until the reply fills them, so the test waits on those
        // two fields.
        waitFor(() -> !"—  ".equals(text(data, R.id.data_txt14)) && !"—  ".equals(text(data, R.id.data_txt15)));
        assertEquals(String.valueOf(classes[0] + classes[1] + classes[2]), text(data, R.id.data_txt14));
        assertEquals(String.valueOf(classes[2]), text(data, R.id.data_txt12));
        assertEquals(String.valueOf(classes[0]), text(data, R.id.data_txt13));
        assertEquals(String.valueOf(students[0]), text(data, R.id.data_txt2));
        // The average uses integer division, for example 7 students in 2 classes shows 3; the seed
        // needs at least one class of status 0.
        assertEquals(String.valueOf(students[0] / classes[0]), text(data, R.id.data_txt10));
        assertEquals(String.valueOf(students[0] + students[1] + students[2]), text(data, R.id.data_txt15));
        clickText(data, "预报名情况");
        // The pre-enrolment link is checked only by the Intent it starts.
        assertEquals(NoClassDataActivity.class.getName(), shadowOf(data).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void debugScreenSwitchesLogsFindsAndSimulatesAUser() throws Exception {
        MainActivity main = login();
        clickText(main, "我");
        clickText(main, "意见反馈");
        HelpFeedbackActivity feedback = open(main, HelpFeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("01010101");
        DebugSetingActivity debug = open(feedback, DebugSetingActivity.class);
        // With the simulated-user field empty, 模拟并重启 refuses with a toast.
        clickText(debug, "模拟并重启");
        assertEquals("不能为空哦~", ShadowToast.getTextOfLatestToast());
        // The log switch is saved as the boolean rizhi in shared preferences.
        debug.findViewById(R.id.kaiguan_rizhi).performClick();
        assertTrue(Tool.getSharePreferenceUtil(debug).getBoolean("rizhi", false));

        clickText(debug, "搜索用户");
        // Opening user search also finishes the debug screen.
        assertTrue(debug.isFinishing());
        SearhUserDataActivity search = open(debug, SearhUserDataActivity.class);
        ((EditText) search.findViewById(R.id.edit)).setText("王");
        clickText(search, "搜索");
        await(search, "王磊");
        assertTrue(shows(search, "A0002"));
        // with the log switch on, the answer went to a file too
        File[] logs = new File(Environment.getExternalStorageDirectory(), "UPOC/log").listFiles();
        assertNotNull(logs);
        // The last listed log file is read as UTF-8 and must hold the name that was searched for.
        assertTrue(new String(Files.readAllBytes(logs[logs.length - 1].toPath()), "UTF-8").contains("王磊"));

        // The 模拟 button sits in the row two parents above the name, so clickIn looks only inside
        // that row.
        clickIn((View) findText(search.getWindow().getDecorView(), "王磊").getParent().getParent(), "模拟");
        assertEquals("模拟成功，正在重启应用", ShadowToast.getTextOfLatestToast());
        assertTrue(Tool.getSharePreferenceUtil(search).getBoolean("moni", false));
        AlarmManager alarms = (AlarmManager) search.getSystemService(Context.ALARM_SERVICE);
        // The restart is scheduled through AlarmManager: the alarm's PendingIntent is unwrapped
        // through its shadow to the saved Intent, which must target LoginActivity.
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());

    }

    /**
     * Reads a TextView's text by id; a view of another type would throw ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
