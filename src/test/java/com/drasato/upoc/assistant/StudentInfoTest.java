/*
 * Walks the student screens an assistant reaches: the profile with its parents and free calls, the
 * profile from an ended class, and the editor with its checks. It also covers enrolment history by
 * subject, the class report, recommending classes by code, scan or conditions, and evaluation from
 * the closing comments. When a case needs it, a test changes the store before login, for example
 * the assistant's Mobile. Outcomes are checked in the store, in the server's logged calls read by
 * lastLog, in sent IM messages and in toasts. The helpers at the end drive the editor and add a
 * class by its code.
 */
package com.drasato.upoc.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.drasato.upoc.assistant.ui.MainActivity;
import com.drasato.upoc.assistant.ui.me.ClassListForStudentFragment;
import com.drasato.upoc.assistant.ui.work.BaoBanJiLuActivity;
import com.drasato.upoc.assistant.ui.work.ClassRemindActivity;
import com.drasato.upoc.assistant.ui.work.JieKeDetailActivity;
import com.drasato.upoc.assistant.ui.work.JieKePingLunActivity;
import com.drasato.upoc.assistant.ui.work.JieKePingYuActivity;
import com.drasato.upoc.assistant.ui.work.MyClassInfoActivity;
import com.drasato.upoc.assistant.ui.work.PingJiaActivity;
import com.drasato.upoc.assistant.ui.work.SearchByClassCodeActivity;
import com.drasato.upoc.assistant.ui.work.SettingStudentHomeAddress;
import com.drasato.upoc.assistant.ui.work.StudentChoiceGradeSexActivity;
import com.drasato.upoc.assistant.ui.work.StudentClassReportActivity;
import com.drasato.upoc.assistant.ui.work.StudentInfoActivity;
import com.drasato.upoc.assistant.ui.work.StudentInfoEditorActivity;
import com.drasato.upoc.assistant.ui.work.StudentInfoEndActivity;
import com.drasato.upoc.assistant.ui.work.ganged.StudentGangedActivity;
import com.drasato.upoc.assistant.ui.zbar.CaptureActivity;
import com.drasato.upoc.assistant.views.CircleProgress;
import com.drasato.upoc.assistant.MySchoolAreaActivity;
import com.drasato.upoc.assistant.SearchClassActivity;
import com.drasato.upoc.assistant.SelectClassActivity;
import com.drasato.upoc.assistant.SubjectActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import cn.sharesdk.framework.ShareSDK;
import io.rong.imlib.RongLocalServer;

/** A student's profile, calls, edits, enrolment history, report, recommendations, evaluation. */
public class StudentInfoTest extends ContactsTestBase {
    @Test
    public void profileShowsTheParentsAndCallsTheFirstContactForFree() {
        MainActivity main = login();
        StudentInfoActivity info = student(main, "王小明");
        assertEquals("男", text(info, R.id.stuinfo_tv_sex));
        assertEquals("王建国", text(info, R.id.stuinfo_tv_father));
        // The father's number is masked in the middle, keeping the first three and the last four
        // digits.
        assertEquals("136****0001", text(info, R.id.stuinfo_tv_father_phone));
        // The father is marked as the first contact, and the no-parent panel stays hidden.
        assertEquals(View.VISIBLE, info.findViewById(R.id.stuinfo_iv_fatherfirst).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.stuinfo_lay_parentnull).getVisibility());
        tap(info, "免费电话");
        tapDialog("确定");
        waitFor(() -> "免费电话已拨出,请注意接听来电".equals(toast()));
        // The free call is checked in the server's log of adclickcall requests: the first
        // contact's number as toExtension, 13800000001 as extension and the student code as sid.
        JSONObject call = lastLog("adclickcall");
        assertEquals("13600000001", call.getString("toExtension"));
        assertEquals("13800000001", call.getString("extension"));
        assertEquals("S0001", call.getString("sid"));
        tap(info, "发消息");
        Uri chat = shadowOf(info).getNextStartedActivity().getData();
        // The message Intent's URI must target 300001.
        assertEquals("300001", chat.getQueryParameter("targetId"));
    }

    @Test
    public void anUnboundStudentWithoutParentsCannotBeMessagedNorCalledWithoutMyMobile() {
        // The assistant's Mobile is cleared before login, so the free call is refused with a toast
        // and no confirm dialog.
        server.store().find("assistants", "Code", "A0001").put("Mobile", "");
        MainActivity main = login();
        StudentInfoActivity info = student(main, "陈子涵");
        assertEquals("女", text(info, R.id.stuinfo_tv_sex)); // no saved profile: the roster's sex
        assertEquals(View.VISIBLE, info.findViewById(R.id.stuinfo_lay_parentnull).getVisibility());
        // With no parents, the student's own number is the one shown, masked.
        assertEquals("137****0005", text(info, R.id.stuinfo_tv_my_phone));
        assertFalse(shows(info, "发消息"));
        assertTrue(shows(info, "未绑定"));
        tap(info, "免费电话");
        assertEquals("助教手机号为空暂时不能拨打电话", toast());
        // No shown dialog may hold the confirm-info text, so the call stopped before asking.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertNull(findText(dialog.getWindow().getDecorView(), "确认信息"));
        }
    }

    @Test
    public void anEndedClassStudentShowsTheirClassesAndRefusesCallsFrom17Numbers() {
        // A mobile starting with 17 is set before login, so the call is refused for its number
        // range.
        server.store().find("assistants", "Code", "A0001").put("Mobile", "17000000001");
        MainActivity main = login();
        clickText(main, "已结课");
        waitFor(() -> shows(main, "初一英语秋季班"));
        tap(main, "初一英语秋季班");
        MyClassInfoActivity classInfo = go(main, MyClassInfoActivity.class);
        waitFor(() -> shows(classInfo, "王小明"));
        tap(classInfo, "王小明");
        StudentInfoEndActivity end = go(classInfo, StudentInfoEndActivity.class);
        // The test settles after each tab change so that the class list can reload before it is
        // checked.
        settle();
        assertTrue(shows(end, "初一数学提高班"));
        tap(end, "已结课");
        settle();
        assertTrue(shows(end, "初一英语秋季班"));
        tap(end, "免费电话");
        assertEquals("暂不支持您手机所在的号段", toast());
        tap(end, "报班记录");
        // The history screen receives the student code as the studentCode extra.
        assertEquals("S0001", go(end, BaoBanJiLuActivity.class).getIntent().getStringExtra("studentCode"));
    }

    @Test
    public void anEditedProfileIsStoredAndShown() {
        MainActivity main = login();
        StudentInfoActivity info = student(main, "王小明");
        StudentInfoEditorActivity editor = edit(info);
        tap(editor, "初一");
        StudentChoiceGradeSexActivity grades = go(editor, StudentChoiceGradeSexActivity.class);
        tap(grades, "初二");
        // back closes the grade picker and returns to the editor with the chosen grade.
        back(grades, editor);
        tap(editor, "北京市海淀区");
        StudentGangedActivity cities = go(editor, StudentGangedActivity.class);
        tap(cities, "朝阳区");
        back(cities, editor);
        // The school field is empty at this point and is filled from the school picker next.
        assertEquals("", text(editor, R.id.stuinfo_edit_tv_school));
        tap(editor, "学校");
        StudentGangedActivity schools = go(editor, StudentGangedActivity.class);
        tap(schools, "朝阳外国语学校");
        back(schools, editor);
        // the masked number shows in full while the keyboard is open, and masked again after
        EditText phone = editor.findViewById(R.id.stuinfo_edit_et_myphone);
        phone.requestFocus();
        keyboard(editor, true);
        assertEquals("13700000001", phone.getText().toString());
        phone.setText("13712345678");
        keyboard(editor, false);
        // Closing the keyboard masks the new number again: its first three and last four digits
        // around four stars.
        assertEquals("137****5678", phone.getText().toString());
        // a landline with a four-digit area code, left for another field before the keyboard closes
        EditText father = editor.findViewById(R.id.stuinfo_edit_et_fatherphone);
        father.requestFocus();
        keyboard(editor, true);
        father.setText("075512345678");
        editor.findViewById(R.id.stuinfo_edit_et_motherphone).requestFocus();
        // The father's landline was typed and left for the mother's field before the close; the
        // store later holds it exactly as typed.
        keyboard(editor, false);
        // a move goes to the views once
        int[] moves = {0};
        // The listener counts each event and returns false, because ++moves stays positive, so
        // nothing is consumed; one ACTION_MOVE must reach it exactly once.
        editor.getWindow().getDecorView().setOnTouchListener((v, e) -> ++moves[0] < 0);
        editor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0));
        assertEquals(1, moves[0]);
        save(editor);
        assertEquals("保存成功", toast());
        back(editor, info);
        JSONObject wiki = server.store().find("studentWiki", "StudentCode", "S0001");
        assertEquals("075512345678", wiki.getString("FatherContactNumber"));
        assertEquals("初二", wiki.getString("Grade"));
        // The picked district is stored as CityCode 110105 and shown together with its city.
        assertEquals("110105", wiki.getString("CityCode"));
        assertEquals("朝阳外国语学校", wiki.getString("StudySchoolName"));
        assertEquals("13712345678", wiki.getString("ContactNumber"));
        assertEquals("初二", text(info, R.id.stuinfo_tv_grade));
        assertEquals("北京市朝阳区", text(info, R.id.stuinfo_tv_city));
        assertEquals("137****5678", text(info, R.id.stuinfo_tv_my_phone));
    }

    @Test
    public void theEditorRefusesIncompleteContactsBadNumbersAndShortAddresses() {
        MainActivity main = login();
        StudentInfoEditorActivity editor = edit(student(main, "王小明"));
        EditText father = editor.findViewById(R.id.stuinfo_edit_et_fatherphone);
        father.setText(""); // the stored first contact
        save(editor);
        assertEquals("选择了首选联系人父亲,信息不全", toast());
        // The masked number counts as filled, so the father passes, and picking the mother with an
        // empty number makes her the failing first contact.
        father.setText("136****0001");
        ((EditText) editor.findViewById(R.id.stuinfo_edit_et_motherphone)).setText("");
        editor.findViewById(R.id.stuinfo_edit_ck_mother).performClick();
        save(editor);
        assertEquals("选择了首选联系人母亲,信息不全", toast());
        // Switching the first contact back to the father clears the contact checks, so the phone
        // format check is reached.
        editor.findViewById(R.id.stuinfo_edit_ck_father).performClick();
        EditText phone = editor.findViewById(R.id.stuinfo_edit_et_myphone);
        phone.requestFocus();
        keyboard(editor, true);
        phone.setText("12345");
        keyboard(editor, false);
        save(editor);
        assertEquals("个人联系电话格式不对", toast());
        // The number 12345 fails the format check, and the editor stays open.
        assertFalse(editor.isFinishing());
        tap(editor, "家庭住址");
        SettingStudentHomeAddress address = go(editor, SettingStudentHomeAddress.class);
        ((EditText) address.findViewById(R.id.et_address_detail)).setText("五号");
        tap(address, "保存");
        // The detail '五号' has 2 characters, under the minimum of 5; '望京街8号院3号楼', at 9, passes.
        assertEquals("详细地址长度需要在5~30个字符之间！", toast());
        ((EditText) address.findViewById(R.id.et_address_detail)).setText("望京街8号院3号楼");
        tap(address, "保存");
        back(address, editor);
        assertEquals("望京街8号院3号楼", text(editor, R.id.myinfo_tv_family_address));
        // The new address exists only in the editor until the editor is saved; the store still
        // holds the old one.
        assertEquals("中关村南路5号", server.store().find("studentWiki", "StudentCode", "S0001").getString("FamilyAddress"));
    }

    @Test
    public void enrolmentHistoryFollowsTheChosenSubject() {
        MainActivity main = login();
        StudentInfoActivity info = student(main, "王小明");
        tap(info, "报班记录");
        BaoBanJiLuActivity history = go(info, BaoBanJiLuActivity.class);
        // my own subject first: 数学
        assertTrue(shows(history, "初一数学提高班"));
        assertTrue(shows(history, "2026/10/20 00:00 报入班级"));
        assertTrue(shows(history, "2026秋季"));
        assertFalse(shows(history, "初一英语秋季班"));
        // title_right_btn2 opens a popup whose items are picked with tapPopup.
        history.findViewById(R.id.title_right_btn2).performClick();
        // Choosing 英语 replaces the list with that subject's classes.
        tapPopup("英语");
        settle();
        assertTrue(shows(history, "初一英语秋季班"));
        assertFalse(shows(history, "初一数学提高班"));
    }

    @Test
    public void theClassReportShowsTheRatesOfAClass() {
        MainActivity main = login();
        StudentInfoActivity info = student(main, "王小明");
        info.findViewById(R.id.title_right_btn2).performClick();
        tapPopup("班级报告");
        StudentClassReportActivity report = go(info, StudentClassReportActivity.class);
        assertEquals("王小明", text(report, R.id.classreport_tv_name));
        tap(report, "开课中");
        settle();
        // classStatus is a static field of ClassListForStudentFragment, shared by the report's
        // tabs; it is 0 after 开课中 is chosen.
        assertEquals(0, ClassListForStudentFragment.classStatus); // the chosen tab's status, shared
        tap(report, "初一数学提高班");
        JieKeDetailActivity detail = go(report, JieKeDetailActivity.class);
        // both shared materials read, one of the two videos seen, 95 of 100 in the one test
        assertEquals(100, ((CircleProgress) detail.findViewById(R.id.cp_ziliaochakanlv)).getStaticProgress());
        assertEquals(50, ((CircleProgress) detail.findViewById(R.id.cp_shipinchakanlv)).getStaticProgress());
        assertEquals(95, ((CircleProgress) detail.findViewById(R.id.cp_shipindakalv)).getStaticProgress());
        assertTrue(shows(detail, "暂无接课评语"));
    }

    @Test
    public void recommendedClassesAreSentToTheStudent() {
        MainActivity main = login();
        StudentInfoActivity info = student(main, "王小明");
        info.findViewById(R.id.title_right_btn2).performClick();
        tapPopup("推荐班级");
        ClassRemindActivity remind = go(info, ClassRemindActivity.class);
        tap(remind, "发送给王小明");
        assertEquals("请选择班级！", toast());
        // C9999 is not found. C2603 is then added by code, and C2604 arrives through the scan
        // screen's manual code field.
        byClassCode(remind, "C9999");
        assertEquals("没有找到【C9999】班级！", toast());
        byClassCode(remind, "C2603");
        tap(remind, "扫码选课");
        CaptureActivity scan = go(remind, CaptureActivity.class);
        ((EditText) scan.findViewById(R.id.et_code)).setText("C2604");
        tap(scan, "确定");
        back(scan, remind);
        assertTrue(shows(remind, "小学语文寒假班"));
        byClassCode(remind, "C2603");
        // Adding C2603 a second time is refused as a duplicate.
        assertEquals("列表中已有【C2603】班级！", toast());
        tap(remind, "初三物理冲刺班");
        // Only the tapped class is selected, so the sent content names C2603 and not C2604, though
        // both are listed.
        assertEquals("已选班级(1)", text(remind, R.id.tv_class_count));
        tap(remind, "发送给王小明");
        assertEquals("已发送", toast());
        assertTrue(remind.isFinishing());
        List<io.rong.imlib.model.Message> sent = RongLocalServer.getSentMessages();
        // The last sent IM message goes to 300001, and its UTRecommend content names the selected
        // class.
        io.rong.imlib.model.Message message = sent.get(sent.size() - 1);
        assertEquals("300001", message.getTargetId());
        String content = ((io.rong.app.UTRecommend) message.getContent()).getContent();
        assertTrue(content.contains("C2603"));
        assertFalse(content.contains("C2604"));
        // The recommendation record is logged later, so the test waits until lastLog finds it.
        waitFor(() -> lastLog("AddPreCartRecommendInfo") != null);
        assertTrue(lastLog("AddPreCartRecommendInfo").getString("recommendClassJson").contains("C2603"));
    }

    @Test
    public void classesFoundByConditionsAreSharedToWeChat() {
        MainActivity main = login();
        ClassRemindActivity remind = fromMe(main, "推荐班级", ClassRemindActivity.class);
        // Opened from the Me tab with no student, the send button is disabled, so sharing is the
        // way out.
        assertFalse(remind.findViewById(R.id.sendToStu).isEnabled());
        tap(remind, "按条件选课");
        SearchClassActivity conditions = go(remind, SearchClassActivity.class);
        tap(conditions, "查找班级");
        assertEquals("请选择校区！", toast());
        tap(conditions, "所属校区");
        MySchoolAreaActivity areas = go(conditions, MySchoolAreaActivity.class);
        tap(areas, "望京校区");
        tap(areas, "确定");
        back(areas, conditions);
        tap(conditions, "年级");
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.npContent)).setValue(2);
        tapDialog("确定");
        assertEquals("中考", text(conditions, R.id.tvGrade));
        tap(conditions, "查找班级");
        settle();
        SubjectActivity slots = go(conditions, SubjectActivity.class);
        // The subject screen lists subjects by short labels; 物 opens class selection for that
        // subject.
        tap(slots, "物");
        SelectClassActivity choice = go(slots, SelectClassActivity.class);
        tap(choice, "初三物理冲刺班");
        tap(choice, "确定");
        back(choice, slots);
        tap(slots, "确定");
        back(slots, conditions);
        back(conditions, remind);
        tap(remind, "初三物理冲刺班");
        tap(remind, "发到微信");
        tapDialog("分享到优播课APP");
        // ShareSDK's last shared URL must carry classCodes=C2603, and the record for this route is
        // logged with actionType 2.
        assertTrue(ShareSDK.getLastShared().getUrl().contains("classCodes=C2603"));
        waitFor(() -> lastLog("AddPreCartRecommendInfo") != null);
        assertEquals("2", lastLog("AddPreCartRecommendInfo").getString("actionType"));
    }

    @Test
    public void aStudentIsEvaluatedFromTheClosingComments() {
        MainActivity main = login();
        StudentInfoActivity info = student(main, "王小明");
        info.findViewById(R.id.title_right_btn2).performClick();
        tapPopup("班级报告");
        StudentClassReportActivity report = go(info, StudentClassReportActivity.class);
        tap(report, "已结课");
        settle();
        tap(report, "初一英语秋季班");
        JieKeDetailActivity detail = go(report, JieKeDetailActivity.class);
        tap(detail, "结课评语");
        JieKePingYuActivity comments = go(detail, JieKePingYuActivity.class);
        assertTrue(shows(comments, "课堂积极，进步明显"));
        tap(comments, "陈子涵");
        PingJiaActivity evaluation = go(comments, PingJiaActivity.class);
        tap(evaluation, "提交");
        // Submitting with no text is refused first; next, a 2-character text is refused as shorter
        // than 20.
        assertEquals("请填写评价内容", toast());
        evaluation.findViewById(R.id.remark).performClick();
        JieKePingLunActivity writing = go(evaluation, JieKePingLunActivity.class);
        ((EditText) writing.findViewById(R.id.et_remark)).setText("很好");
        tap(writing, "保存");
        back(writing, evaluation);
        tap(evaluation, "提交");
        assertEquals("评价内容至少20个字", toast());
        // The saved remark now shows as its own text, which is tapped to write it again.
        tap(evaluation, "很好");
        writing = go(evaluation, JieKePingLunActivity.class);
        ((EditText) writing.findViewById(R.id.et_remark)).setText("本学期出勤良好，作业按时完成，口语表达进步明显，继续保持。");
        tap(writing, "保存");
        back(writing, evaluation);
        ((RatingBar) evaluation.findViewById(R.id.ratingBar)).setRating(4);
        tap(evaluation, "提交");
        waitFor(() -> "提交成功".equals(toast()));
        // The evaluation is stored under student S0005 and class C2605, with score 4 and creator
        // A0001.
        JSONObject saved = server.store().find("evaluations", "StudentCode", "S0005", "ClassCode", "C2605");
        assertEquals(4, saved.getIntValue("Score"));
        assertEquals("A0001", saved.getString("CreatorCode"));
        back(evaluation, comments);
        assertTrue(shows(comments, "本学期出勤良好，作业按时完成，口语表达进步明显，继续保持。"));
    }

    // ---- helpers ----

    private StudentInfoEditorActivity edit(StudentInfoActivity info) {
        // Opens the profile's popup and picks 编辑 to reach the editor.
        info.findViewById(R.id.title_right_btn2).performClick();
        tapPopup("编辑");
        return go(info, StudentInfoEditorActivity.class);
    }

    /** The soft keyboard opening or closing: the editor's root shrinks or grows by most of the screen. */
    private static void keyboard(StudentInfoEditorActivity editor, boolean open) {
        View root = editor.findViewById(R.id.student_edit_lay_root);
        // onLayoutChange is called directly for a root 360 wide. Opening passes bottom 100 with
        // old bottom 1400, and closing passes the reverse, a change of 1300 either way.
        editor.onLayoutChange(root, 0, 0, 360, open ? 100 : 1400, 0, 0, 360, open ? 1400 : 100);
    }

    /** 保存: the editor checks the numbers half a second later, then sends. */
    private static void save(StudentInfoEditorActivity editor) {
        editor.findViewById(R.id.title_right_btn).performClick();
        // The 600 ms idle covers the half-second delay before the check, and settle then lets the
        // send finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        settle();
    }

    private void byClassCode(ClassRemindActivity remind, String code) {
        tap(remind, "按班号选课");
        SearchByClassCodeActivity search = go(remind, SearchByClassCodeActivity.class);
        search(search, code);
        // When the search screen has not finished by itself, back is pressed so that remind is on
        // top again.
        if (!search.isFinishing()) {
            search.onBackPressed();
        }
        back(search, remind);
    }

    /** The params of the stand-in's last logged call of a kind (free calls, recommendation records). */
    private JSONObject lastLog(String kind) {
        // Scans every log and keeps the last match, so the newest call of the kind wins; with no
        // match it returns null, which the waitFor checks depend on.
        JSONObject last = null;
        for (JSONObject log : server.store().list("logs")) {
            if (kind.equals(log.getString("Kind"))) {
                last = log.getJSONObject("Params");
            }
        }
        return last;
    }
}
