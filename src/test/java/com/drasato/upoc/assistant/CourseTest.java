/*
 * These tests drive the Course tab against a local server whose store holds classes, lessons,
 * events, sign-ins and roll calls. A test may seed or change store rows, then it logs in and works
 * the calendar, lesson rows, roll call, map buttons and event screens, and reads the results back
 * from the views and the store. Screens are stepped with go, back and resume, which pause and
 * resume activities through the instrumentation and pass results by hand. IM system messages are
 * faked with pushEvent, whose pop-up is then built by alert. A static local broadcast manager
 * would carry receivers from one test into the next, so it is dropped before and after each test.
 */
package com.drasato.upoc.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drasato.upoc.assistant.ui.MainActivity;
import com.drasato.upoc.assistant.ui.course.CourseDetailActivity;
import com.drasato.upoc.assistant.ui.course.EventDetailActivity;
import com.drasato.upoc.assistant.ui.course.EventEditActivity;
import com.drasato.upoc.assistant.ui.course.EventListActivity;
import com.drasato.upoc.assistant.ui.course.EventReceiveActivity;
import com.drasato.upoc.assistant.ui.course.JiaoYanZuActivity;
import com.drasato.upoc.assistant.ui.course.RemindActivity;
import com.drasato.upoc.assistant.ui.course.SharedClassActivity;
import com.drasato.upoc.assistant.ui.im.SystemMessageActivity;
import com.drasato.upoc.assistant.ui.me.MyClassActivity;
import com.drasato.upoc.assistant.ui.work.RollCallActivity;
import com.drasato.upoc.assistant.ui.work.TeacherInfoSimpleActivity;
import com.drasato.upoc.assistant.utils.Utils;
import com.drasato.upoc.assistant.views.ActivityAlertActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lib.newbie.course.CalendarMonthCard;
import com.lib.newbie.date.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import io.rong.imlib.RongLocalServer;
import io.rong.imlib.model.Conversation;

/** The Course tab's calendar and lessons, roll call, the class map, and events. */
@Config(qualifiers = "w360dp-h1280dp") // a tall screen: the lists lay out all their rows
public class CourseTest extends AppTestBase {

    /**
     * The local broadcast manager is a static of a library class, which outlives a test in this
     * process (with the receivers of the earlier tests' course tabs): drop it as a new process
     * would.
     */
    @Before
    @After
    public void dropLocalBroadcastReceivers() throws Exception {
        // mInstance is private, so it is made accessible before being set to null. The next
        // getInstance then builds a new manager with no receivers.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void calendarListsTheDaysLessonsMergedAndReloadsOnBroadcast() {
        // courseTab logs in and switches to the 课程 tab, and the badge already shows the unread
        // count read from the seed.
        MainActivity main = courseTab();
        // two of the seed's events are unread by the assistant
        assertEquals("2", ((TextView) main.findViewById(R.id.count)).getText().toString());
        pickDay(main, 2027, 1, 22);
        ListView list = lessons(main);
        // lessons 6 and 7 of the winter class are 15 minutes apart: one row
        assertNotNull(findText(list, "第5次课"));
        assertNotNull(findText(list, "第6,7次课"));
        assertNotNull(findText(list, "14:00-17:15"));
        // The adapter counts a header and a footer as well, so 4 items mean 2 lesson rows: lesson
        // 5, and lessons 6 and 7 merged into one row.
        assertEquals(2, list.getAdapter().getCount() - 2); // the list's header and footer aside
        // another teacher's event for that day arrives; the broadcast reloads the day
        server.store().add("events", event("9", "寒假班家长说明会", "2027-01-22 18:00:00", "T0003", "A0001"));
        // initCourse starts the reload that the broadcast triggers, and it finishes later, so the
        // new row is waited for, not read at once.
        Utils.initCourse(main);
        waitFor(() -> findText(list, "寒假班家长说明会") != null);
        // an event row opens nothing (only lessons have a detail)
        row(list, "寒假班家长说明会", R.id.layout_item).performClick();
        // No activity was started by the click, so the event row has no detail screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void lessonDetailShowsSignInRateRollCallAndNewestPhoto() {
        // four students signed in on the teacher's device; the roll call was taken
        for (String student : new String[]{"S0001", "S0002", "S0003", "S0004"}) {
            // Four of the class's six students signed in, which the detail shows as 4/6.
            server.store().add("signins", JSONObject.parseObject("{\"ClassCode\":\"C2601\",\"StudentCode\":\"" + student
                    + "\",\"SectBegin\":\"2026-12-10 18:30:00\",\"IsSign\":1}"));
        }
        server.store().add("rollcalls", JSONObject.parseObject("{\"ClassCode\":\"C2601\",\"StudentCode\":\"S0001\","
                + "\"SectBegin\":\"2026-12-10 18:30:00\",\"UpocSigninStatus\":true,\"Memo\":\"\"}"));
        MainActivity main = courseTab();
        pickDay(main, 2026, 12, 10);
        // row climbs from the class name up to the view with id layout_item, the clickable body of
        // the lesson row.
        row(lessons(main), "初一数学提高班", R.id.layout_item).performClick();
        CourseDetailActivity detail = go(main, CourseDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        for (String shown : new String[]{"课程详细情况", "初一数学提高班", "上课地点：301教室", "下午 6:30-下午 8:30", "课次：6",
                "班级人数 6", "4/6", "已点名", "2"}) {
            assertNotNull(shown, findText(root, shown));
        }
        // the sign-in row opens the roll call of this lesson
        detail.findViewById(R.id.rl_qiandao_detail).performClick();
        RollCallActivity rollCall = go(detail, RollCallActivity.class);
        assertNotNull(findText(rollCall.getWindow().getDecorView(), "本次课已点名"));
        assertNotNull(findText(rollCall.getWindow().getDecorView(), "王小明"));
    }

    @Test
    public void rollCallMarksStudentsAndSavesTheirState() {
        MainActivity main = courseTab();
        pickDay(main, 2026, 12, 10);
        // The roll-call button inside the lesson row opens roll call directly, without the detail
        // screen.
        row(lessons(main), "初一数学提高班", R.id.layout_item).findViewById(R.id.tv_roll_call).performClick();
        RollCallActivity rollCall = go(main, RollCallActivity.class);
        View root = rollCall.getWindow().getDecorView();
        assertNotNull(findText(root, "本次课未点名"));
        assertNotNull(findText(root, "一卡通已打卡学员"));
        assertNotNull(findText(root, "一卡通未打卡学员"));
        clickText(rollCall, "编辑");
        for (String name : new String[]{"王小明", "李思雨", "张浩然", "刘欣怡", "陈子涵"}) {
            // Five students are marked through the view with id reladao in their rows. The sixth,
            // 赵雨桐, gets a reason through the qiandao_bianji popup instead.
            row(root, name, R.id.re1).findViewById(R.id.reladao).performClick();
        }
        row(root, "赵雨桐", R.id.re1).findViewById(R.id.qiandao_bianji).performClick();
        clickIn(popup(), "请假");
        clickText(rollCall, "保存");
        // Saving asks again in a popup, and its own 保存 item sends the roll call.
        clickIn(popup(), "保存");
        // The save goes to the server and the toast comes when it answers, so the test waits for
        // it.
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(findText(root, "本次课已点名"));
        // 5 of 6 students present gives 5 / 6 = 0.8333, shown as 83.3%.
        assertEquals("83.3%", ((TextView) rollCall.findViewById(R.id.tv_rollCall_rate)).getText().toString());
        List<JSONObject> saved = server.store().where("rollcalls", "ClassCode", "C2601", "SectBegin", "2026-12-10 18:30:00");
        assertEquals(6, saved.size());
        // Only one saved row is absent, the one marked 请假, and its memo keeps the reason picked in
        // the popup.
        JSONObject absent = server.store().find("rollcalls", "UpocSigninStatus", false);
        assertEquals("请假", absent.getString("Memo"));
        assertEquals("赵雨桐", server.store().person(absent.getString("StudentCode")).getString("Name"));
    }

    @Test
    public void rollCallSaveNeedsAReasonForEachAbsentStudent() {
        MainActivity main = courseTab();
        pickDay(main, 2026, 12, 10);
        row(lessons(main), "初一数学提高班", R.id.layout_item).findViewById(R.id.tv_roll_call).performClick();
        RollCallActivity rollCall = go(main, RollCallActivity.class);
        clickText(rollCall, "编辑");
        row(rollCall.getWindow().getDecorView(), "王小明", R.id.re1).findViewById(R.id.reladao).performClick();
        clickText(rollCall, "保存");
        // With one student marked absent and no reason given, the save stops at this alert.
        View alert = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(alert, "请备注学员未到原因后再提交~"));
        clickIn(alert, "确定");
        // Confirming the alert stores nothing, and the roll-call table stays empty.
        assertTrue(server.store().list("rollcalls").isEmpty());
        // leaving with unsaved marks asks first
        clickText(rollCall, "返回");
        // Leaving with unsaved marks does not finish the screen until the popup is confirmed.
        assertFalse(rollCall.isFinishing());
        assertNotNull(findText(popup(), "点名结果还未保存，确定离开吗？"));
        clickIn(popup(), "确定");
        assertTrue(rollCall.isFinishing());
    }

    @Test
    public void mapOpensTheLocationOfEachRowsClass() {
        // the physics class has no coordinates yet; the English class has
        server.store().find("classes", "ClassCode", "C2603").put("Latitude", "");
        MainActivity main = courseTab();
        pickDay(main, 2026, 12, 26);
        ListView list = lessons(main);
        row(list, "初二英语阅读班", R.id.layout_item).findViewById(R.id.iv_goto_map).performClick();
        // The map page gets the class's coordinates as one "latitude,longitude" value.
        assertEquals("39.983,116.316", mapLocation(main));
        row(list, "初三物理冲刺班", R.id.layout_item).findViewById(R.id.iv_goto_map).performClick();
        waitFor(() -> "未定位到该地址".equals(ShadowToast.getTextOfLatestToast()));
        // With no coordinates, only the toast appears and no map page is started.
        assertNull(shadowOf(main).getNextStartedActivity());
        // the lesson detail has its own map button
        row(list, "初二英语阅读班", R.id.layout_item).performClick();
        CourseDetailActivity detail = go(main, CourseDetailActivity.class);
        detail.findViewById(R.id.iv_goto_map).performClick();
        // The detail's own button sends the same location as the lesson row's.
        assertEquals("39.983,116.316", mapLocation(detail));
    }

    @Test
    public void newEventIsSharedWithAClassAndStored() {
        MainActivity main = courseTab();
        main.findViewById(R.id.iv_event).performClick();
        EventEditActivity edit = go(main, EventEditActivity.class);
        View root = edit.getWindow().getDecorView();
        clickText(edit, "完成");
        // 完成 with an empty title shows this toast and keeps the editor open.
        assertEquals("请填写活动标题！", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_title)).setText("寒假班开放日");
        ((EditText) edit.findViewById(R.id.et_address)).setText("望京校区 大厅");
        clickIn(root, "共享到班级");
        MyClassActivity classes = go(edit, MyClassActivity.class);
        clickIn(classes.getWindow().getDecorView(), "初三物理冲刺班");
        assertEquals("1", ((TextView) classes.findViewById(R.id.tv_select_num)).getText().toString());
        clickText(classes, "确定");
        // back delivers the picker's result, and the editor then shows 1 shared class.
        back(classes, edit);
        assertEquals("1", ((TextView) edit.findViewById(R.id.tv_share_num)).getText().toString());
        clickIn(root, "共享到教研组");
        JiaoYanZuActivity groups = go(edit, JiaoYanZuActivity.class);
        clickText(groups, "全选");
        clickText(groups, "确定");
        back(groups, edit);
        // 全选 selects every teaching group listed, which is 2 here.
        assertEquals("2", ((TextView) edit.findViewById(R.id.tv_share_jiaoyanzu_num)).getText().toString());
        clickIn(root, "提醒");
        RemindActivity remind = go(edit, RemindActivity.class);
        // The reminder list reacts to item clicks, not row clicks, so tapRow goes through
        // performItemClick.
        tapRow(remind.getWindow().getDecorView(), "30分钟前");
        back(remind, edit);
        assertNotNull(findText(root, "30分钟前"));
        clickText(edit, "完成");
        // Saving is asynchronous, and the editor closes only when the server has stored the event.
        waitFor(edit::isFinishing);
        JSONObject stored = server.store().find("events", "title", "寒假班开放日");
        assertEquals("望京校区 大厅", stored.getString("position"));
        // Picking 30分钟前 is stored as the number 30 in reminderTime.
        assertEquals(30, stored.getIntValue("reminderTime"));
        assertEquals("C2603", stored.getJSONArray("classData").getJSONObject(0).getString("code"));
        // The receivers include the teacher of the shared class as well, not just the chosen
        // groups.
        assertTrue(stored.getJSONArray("receivers").contains("T0004")); // the class's teacher
        back(edit, main);
        // allEvents reads the list the tab reloaded after getting the editor's result.
        assertTrue(allEvents(main).contains("寒假班开放日"));
    }

    @Test
    public void eventListMarksReadJoinsShowsReceiversAndDeletesOwnEvent() {
        // This event starts well after the seed's events, so it has not ended when the list is
        // shown.
        server.store().add("events", event("9", "寒假班家长说明会", "2036-01-22 18:00:00", "T0003", "A0001"));
        MainActivity main = courseTab();
        main.findViewById(R.id.rl_horn).performClick();
        EventListActivity events = go(main, EventListActivity.class);
        ListView list = ((PullToRefreshListView) events.findViewById(R.id.listview)).getRefreshableView();
        // seeing an unread invitation that has not ended joins it; opening the list reads them all
        scrollTo(list, "寒假班家长说明会");
        waitFor(() -> server.store().find("events", "id", "9").getJSONArray("accepted").contains("A0001"));
        for (String id : new String[]{"2", "3", "9"}) {
            assertTrue(server.store().find("events", "id", id).getJSONArray("read").contains("A0001"));
        }
        scrollTo(list, "期末家长会");
        listRow(list, "期末家长会").findViewById(R.id.layoutReceive).performClick();
        EventReceiveActivity receivers = go(events, EventReceiveActivity.class);
        assertNotNull(findText(receivers.getWindow().getDecorView(), "未接受"));
        assertNotNull(findText(receivers.getWindow().getDecorView(), "王小明"));
        // The receiver screen is simply left open, and resume brings the event list back to the
        // front for the next taps.
        resume(events);
        listRow(list, "期末家长会").findViewById(R.id.layoutClass).performClick();
        SharedClassActivity shared = go(events, SharedClassActivity.class);
        assertNotNull(findText(shared.getWindow().getDecorView(), "初一数学提高班"));
        resume(events);
        // only one's own events can be picked for deleting
        clickText(events, "编辑");
        // In edit mode a row click selects it, and the counter shows 1 for the event of id 1,
        // which the assistant created.
        listRow(list, "期末家长会").performClick();
        assertEquals("1", ((TextView) events.findViewById(R.id.tv_select_num)).getText().toString());
        clickText(events, "删除");
        waitFor(() -> findText(list, "期末家长会") == null);
        assertNull(server.store().find("events", "id", "1"));
        // back on the tab, the list of all events and its unread badge are reloaded
        events.onBackPressed();
        back(events, main);
        assertFalse(allEvents(main).contains("期末家长会"));
        // After deleting and reading every event nothing is unread, so the badge is hidden, not
        // just set to 0.
        assertEquals(View.GONE, main.findViewById(R.id.count).getVisibility());
    }

    @Test
    public void theDaysEventListReadsOnlyThatDaysEvents() {
        MainActivity main = courseTab();
        pickDay(main, 2026, 12, 17);
        // rl_event opens the list of the picked day only, not the horn's list of all events.
        main.findViewById(R.id.rl_event).performClick();
        EventListActivity events = go(main, EventListActivity.class);
        assertNotNull(findText(events.getWindow().getDecorView(), "数学组教研活动"));
        assertNull(findText(events.getWindow().getDecorView(), "寒假班开班准备会"));
        waitFor(() -> server.store().find("events", "id", "2").getJSONArray("read").contains("A0001"));
        // Event 3 belongs to another day, so it stays unread.
        assertFalse(server.store().find("events", "id", "3").getJSONArray("read").contains("A0001"));
    }

    @Test
    public void eventDetailShowsAnOwnEventAndDeletesIt() {
        MainActivity main = login();
        // An ADD message for event 1 starts the event pop-up activity, and alert builds it.
        pushEvent("1", "ADD");
        ActivityAlertActivity alert = alert();
        clickIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去查看");
        EventDetailActivity detail = go(alert, EventDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        for (String shown : new String[]{"李晓雯老师", "期末家长会", "中关村校区 301教室", "2026/12/20 19:00-20:30 周日",
                "提醒时间：30分钟前", "初一数学提高班", "请家长准时参加，地点在301教室"}) {
            assertNotNull(shown, findText(root, shown));
        }
        // The receiver count comes from the server after the detail opens, so it is waited for.
        waitFor(() -> "8".equals(((TextView) detail.findViewById(R.id.tv_receive_all)).getText().toString()));
        clickIn(root, "接收情况");
        EventReceiveActivity receivers = go(detail, EventReceiveActivity.class);
        row(receivers.getWindow().getDecorView(), "陈志远", R.id.layout_all).performClick();
        TeacherInfoSimpleActivity teacher = go(receivers, TeacherInfoSimpleActivity.class);
        assertNotNull(findText(teacher.getWindow().getDecorView(), "T0001"));
        resume(detail);
        clickText(detail, "删除活动");
        clickIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除活动");
        waitFor(detail::isFinishing);
        assertNull(server.store().find("events", "id", "1"));
        // The finished detail returns the deleted event as a JSON string under the key event.
        assertTrue(shadowOf(detail).getResultIntent().getStringExtra("event").contains("期末家长会"));
    }

    @Test
    public void eventInvitationPopsUpAndIsAccepted() {
        login();
        pushEvent("2", "ADD");
        ActivityAlertActivity alert = alert();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(dialog, "陈志远发起的活动"));
        // The dialog shows the title and the time span on two lines, joined by a newline.
        assertNotNull(findText(dialog, "数学组教研活动\n2026-12-17 14:00-15:00"));
        clickIn(dialog, "我知道了");
        assertTrue(alert.isFinishing());
        waitFor(() -> server.store().find("events", "id", "2").getJSONArray("accepted").contains("A0001"));
    }

    @Test
    public void eventMessagesAreListedAndOpenTheirEvent() {
        MainActivity main = login();
        pushEvent("3", "ADD");
        // A DEL message becomes a cancel notice in the event messages, with the creator's name in
        // it.
        pushEvent("2", "DEL");
        clickText(main, "沟通");
        tapRow(main.getWindow().getDecorView(), "事件消息");
        SystemMessageActivity messages = go(main, SystemMessageActivity.class);
        View root = messages.getWindow().getDecorView();
        assertNotNull(findText(root, "活动 \"数学组教研活动\" 2026-12-17 14:00-15:00已被陈志远取消"));
        clickIn(root, "新增活动");
        EventDetailActivity detail = go(messages, EventDetailActivity.class);
        assertNotNull(findText(detail.getWindow().getDecorView(), "寒假班开班准备会"));
    }

    // ---- helpers ----

    /** Logs in and opens the Course tab. */
    private MainActivity courseTab() {
        // Each test that uses this helper starts from a fresh login.
        MainActivity main = login();
        clickText(main, "课程");
        settle();
        return main;
    }

    /** The lesson list of the Course tab. */
    private static ListView lessons(MainActivity main) {
        return ((PullToRefreshListView) main.findViewById(R.id.listView)).getRefreshableView();
    }

    /** Turns the calendar to year-month with its arrows and taps the day. */
    private static void pickDay(MainActivity main, int year, int month, int day) {
        ViewGroup calendar = main.findViewById(R.id.scroller_month);
        // The card object is not replaced, so after each arrow tap the loop reads its new year and
        // month again.
        CalendarMonthCard card = (CalendarMonthCard) calendar.getChildAt(2);
        // Months are compared as year * 12 + month. Year 10 month 12 gives 132 and year 11 month 1
        // gives 133, so 132 < 133 taps › once.
        while (card.getYear() * 12 + card.getMonth() != year * 12 + month) {
            clickText(main, card.getYear() * 12 + card.getMonth() < year * 12 + month ? "›" : "‹");
        }
        // The cell index adds the day to the weekday index of the month's first day. With the
        // first in column 3, day 10 is cell 3 + 10 - 1 = 12.
        int cell = DateUtil.getWeekIndex(year, month, 1) + day - 1;
        // The card is a 7 by 6 grid and the touch lands in the middle of the cell. Cell 12 is
        // column 12 % 7 = 5 and row 12 / 7 = 1, so x = 5.5 * width / 7 and y = 1.5 * height / 6.
        float x = (cell % 7 + 0.5f) * card.getWidth() / 7;
        float y = (cell / 7 + 0.5f) * card.getHeight() / 6;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap rather than a swipe.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The view with the given id that holds the shown text (a list row, a row's part). */
    private static View row(View root, String text, int id) {
        View view = findText(root, text);
        assertNotNull("no row shows " + text, view);
        // The walk goes up from the text through its parents until it reaches the view with the
        // wanted id.
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The content of the pop-up window shown last. */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Clicks the view showing the text, or its nearest clickable parent (a pop-up's row). */
    private static void clickIn(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        // Pop-up items are often plain text inside a clickable row, so the walk goes up to the
        // first clickable view.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Opens the screen that `from` started last; `from` pauses first, as it does on a device. */
    private static <T extends Activity> T go(Activity from, Class<T> type) {
        // Unlike the controller-based go of the contact tests, this one pauses the screen through
        // the instrumentation and leaves the building to open.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(from);
        return open(from, type);
    }

    /** What the horn hands the list of all events, once the tab has reloaded them. */
    private static String allEvents(MainActivity main) {
        settle();
        main.findViewById(R.id.rl_horn).performClick();
        // The horn's click starts the event list with all events as a string extra, which is read
        // from the started intent without building the screen.
        return shadowOf(main).getNextStartedActivity().getStringExtra(EventListActivity.RESULT_DATA);
    }

    /** The map page that `from` opened last (no map app here): the location it marks. */
    private static String mapLocation(Activity from) {
        // The map intent is started once the location is known, so the test waits until one is
        // queued.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent map = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The intent must be a view of the web map's marker page, whose location parameter carries
        // the coordinates.
        assertTrue(map.getDataString().startsWith("http://api.map.baidu.com/marker?"));
        return map.getData().getQueryParameter("location");
    }

    /** The row of the list that shows the text. */
    private static View listRow(ListView list, String text) {
        View view = findText(list, text);
        assertNotNull("no row shows " + text, view);
        // The walk stops at the direct child of the list, the row view that the list itself
        // manages.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Scrolls the list until a row shows the text. */
    private static void scrollTo(ListView list, String text) {
        // Rows not yet laid out are brought in one position at a time, stopping at the first row
        // with the text or at the list's end.
        for (int position = 0; findText(list, text) == null && position < list.getCount(); position++) {
            list.setSelection(position);
            idle();
        }
    }

    /** Taps the row of a list that shows the text, as the list reports it to its listener. */
    private static void tapRow(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no row shows " + text, view);
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        ListView list = (ListView) view.getParent();
        int position = list.getPositionForView(view);
        // An item click reaches the list's OnItemClickListener, which a click on the row view
        // would not call.
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Leaves a finished screen: it pauses, its result goes to `to`, which resumes. */
    private static void back(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(from);
        // The finishing screen's own intent stands for the request, so the receiving screen gets
        // the result code and data it set.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        resume(to);
    }

    /** Back on a screen (the one above it left). */
    private static void resume(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        settle();
    }

    /** The IM server pushes an event of the store (KM:EventMsg, ADD or DEL) as the app's MyEvent. */
    private void pushEvent(String id, String operType) {
        // The message is built on a clone of the stored event. It gains the creator as teacherCode
        // and teacherName, and its classData turns into a JSON string.
        JSONObject e = (JSONObject) server.store().find("events", "id", id).clone();
        e.put("teacherCode", e.get("creatorCode"));
        e.put("teacherName", server.store().person(e.getString("creatorCode")).get("Name"));
        e.put("classData", e.getJSONArray("classData").toJSONString());
        JSONObject message = new JSONObject();
        message.put("operType", operType);
        message.put("jsonData", e.toJSONString());
        // The message goes in as a system conversation message of type KM:EventMsg, with operType
        // and the event JSON as its fields.
        RongLocalServer.receiveEncoded(Conversation.ConversationType.SYSTEM, "system", "system", "KM:EventMsg", message.toJSONString());
        idle();
    }

    /** The event pop-up that the last pushed event started. */
    private static ActivityAlertActivity alert() {
        // The pop-up is started from the application, so its intent is taken from the
        // application's shadow.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityAlertActivity.class.getName(), started.getComponent().getClassName());
        ActivityAlertActivity alert = Robolectric.buildActivity(ActivityAlertActivity.class, started).setup().get();
        idle();
        return alert;
    }

    /** An event of another person addressed to the assistant, unread, as the store keeps it. */
    private static JSONObject event(String id, String title, String start, String creator, String receiver) {
        JSONObject e = new JSONObject();
        e.put("id", id);
        e.put("title", title);
        e.put("startDateStr", start);
        // The end keeps the first 11 characters of the start, the date and a space, and adds
        // 20:00:00, so the event ends at 20:00 of its start day.
        e.put("endDateStr", start.substring(0, 11) + "20:00:00");
        e.put("createDate", "1796868000000");
        e.put("note", "");
        e.put("position", "望京校区 会议室");
        e.put("reminderTime", 30);
        e.put("schoolId", "2");
        e.put("creatorCode", creator);
        e.put("type", "1");
        e.put("classData", new JSONArray());
        // The receiver is listed but is not in accepted, and read is empty, so the event reaches
        // the assistant unread and not yet joined.
        e.put("receivers", JSONArray.parseArray("[\"" + creator + "\",\"" + receiver + "\"]"));
        e.put("accepted", JSONArray.parseArray("[\"" + creator + "\"]"));
        e.put("read", new JSONArray());
        return e;
    }
}
