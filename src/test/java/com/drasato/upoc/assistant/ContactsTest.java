/*
 * These tests check the contact screens reached from the 我 tab: students, class groups, colleagues
 * and the teacher picker of the class recommendation. Each test logs in afresh and opens its
 * screen through fromMe. It then steps from screen to screen with go, which builds whatever
 * activity the current one started last, and with back, which hands a finishing screen's result to
 * the one below it. The checks compare title counts with the rows cached in the local DAOs. They
 * also check the text shown after typing in the search bar, and the intents or chat URIs that a
 * tap starts.
 */
package com.drasato.upoc.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.drasato.upoc.assistant.dao.ContactClassBeanDao;
import com.drasato.upoc.assistant.dao.ContactStudentDao;
import com.drasato.upoc.assistant.dao.TeacherHistoryDao;
import com.drasato.upoc.assistant.ui.MainActivity;
import com.drasato.upoc.assistant.ui.me.ContactMyColleageActivity;
import com.drasato.upoc.assistant.ui.me.ContactMyTeacherActivity;
import com.drasato.upoc.assistant.ui.me.ContactMyclassesActivity;
import com.drasato.upoc.assistant.ui.me.MyContactsActivity;
import com.drasato.upoc.assistant.ui.me.MyTeacherClassActivity;
import com.drasato.upoc.assistant.ui.me.SearchByTeacherActivity;
import com.drasato.upoc.assistant.ui.work.AssistantInfoSimpleActivity;
import com.drasato.upoc.assistant.ui.work.ClassRemindActivity;
import com.drasato.upoc.assistant.ui.work.MyClassInfoActivity;
import com.drasato.upoc.assistant.ui.work.StudentInfoActivity;

import org.junit.Test;

import io.rong.app.MyClassForUPOC;

/** My students, class groups, colleagues and teachers. */
public class ContactsTest extends ContactsTestBase {
    /**
     * The title count of 12 and the DAO's 12 cached students must agree, because the list is drawn
     * from that cache.
     */
    @Test
    public void studentContactsAreListedSearchedAndOpened() {
        MainActivity main = login();
        MyContactsActivity contacts = fromMe(main, "我的学员", MyContactsActivity.class);
        assertEquals("通讯录(12)", text(contacts, R.id.tv_title));
        assertEquals(12, new ContactStudentDao(contacts).get().size());
        // a student without WeChat binding carries the 未绑 mark
        View row = findText(contacts.getWindow().getDecorView(), "陈子涵");
        // findText returns the TextView with the name, and the mark is a sibling in the same row,
        // so the lookup starts from its parent.
        assertEquals(View.VISIBLE, ((View) row.getParent()).findViewById(R.id.weibangding).getVisibility());
        ((EditText) contacts.findViewById(R.id.et_search)).setText("王");
        // Typing alone filters, with no search key pressed; idle lets the text watcher's filtering
        // run before the rows are read.
        idle();
        assertTrue(shows(contacts, "王小明"));
        assertFalse(shows(contacts, "陈子涵"));
        tap(contacts, "王小明");
        // go builds the activity from the intent the tap started, so the student detail gets the
        // extras the list put in it.
        StudentInfoActivity info = go(contacts, StudentInfoActivity.class);
        assertEquals("S0001", text(info, R.id.tv_code));
        assertEquals("北京市海淀区", text(info, R.id.stuinfo_tv_city));
    }

    @Test
    public void aFilteredStudentListIsShownButNotCached() {
        MainActivity main = login();
        MyContactsActivity contacts = fromMe(main, "我的学员", MyContactsActivity.class);
        // The right title button opens a popup of filters, and tapPopup picks the 授课结束 item from
        // the popup shown last.
        contacts.findViewById(R.id.title_right_btn).performClick();
        tapPopup("授课结束");
        settle();
        // students of the two ended classes only
        assertEquals("通讯录(6)", text(contacts, R.id.tv_title));
        assertFalse(shows(contacts, "刘欣怡"));
        // the cache keeps the whole list, and the search looks in it
        assertEquals(12, new ContactStudentDao(contacts).get().size());
        ((EditText) contacts.findViewById(R.id.et_search)).setText("刘");
        idle();
        assertTrue(shows(contacts, "刘欣怡"));
        // clearing the search brings back the filtered list, not the whole cache
        ((EditText) contacts.findViewById(R.id.et_search)).setText("");
        // Clearing the text rebuilds the list from the filtered result, so settle runs again
        // before the title count is read.
        settle();
        assertEquals("通讯录(6)", text(contacts, R.id.tv_title));
        assertFalse(shows(contacts, "刘欣怡"));
    }

    @Test
    public void classGroupsAreSearchedAndOpenTheGroupChat() {
        MainActivity main = login();
        ContactMyclassesActivity groups = fromMe(main, "班级群", ContactMyclassesActivity.class);
        assertEquals("我的班级群(6)", text(groups, R.id.tv_title));
        assertEquals(6, new ContactClassBeanDao(groups).getAll().size());
        ((EditText) groups.findViewById(R.id.et_search)).setText("英语");
        idle();
        assertTrue(shows(groups, "初二英语阅读班"));
        assertTrue(shows(groups, "初一英语秋季班"));
        assertFalse(shows(groups, "初一数学提高班"));
        tap(groups, "初一英语秋季班");
        // A class group row opens a conversation by URI. The type is compared in lower case, and
        // targetId carries the group's id C2605_2, not the class name.
        Uri chat = shadowOf(groups).getNextStartedActivity().getData();
        assertEquals("group", chat.getLastPathSegment().toLowerCase());
        assertEquals("C2605_2", chat.getQueryParameter("targetId"));
    }

    @Test
    public void aColleagueShowsTheirClassesAndCanBeMessaged() {
        MainActivity main = login();
        ContactMyColleageActivity mates = fromMe(main, "我的同事", ContactMyColleageActivity.class);
        assertEquals("我的同事(2)", text(mates, R.id.tv_title));
        assertTrue(shows(mates, "赵敏"));
        tap(mates, "王磊");
        AssistantInfoSimpleActivity mate = go(mates, AssistantInfoSimpleActivity.class);
        assertEquals("A0002", text(mate, R.id.tv_code));
        // The colleague's classes appear only after switching to the 开课中 tab, and settle lets that
        // list load.
        tap(mate, "开课中");
        settle();
        assertTrue(shows(mate, "初二物理班"));
        tap(mate, "初二物理班");
        Intent classInfo = shadowOf(mate).getNextStartedActivity();
        assertEquals(MyClassInfoActivity.class.getName(), classInfo.getComponent().getClassName());
        // The class detail gets the whole class as a serializable extra under DATA_INFO, and its
        // code is C2607.
        assertEquals("C2607", ((MyClassForUPOC) classInfo.getSerializableExtra(MyClassInfoActivity.DATA_INFO)).getClassCode());
        tap(mate, "发消息");
        Uri chat = shadowOf(mate).getNextStartedActivity().getData();
        // 发消息 opens a private conversation whose targetId is 100002, not the colleague's code
        // A0002 shown on the page.
        assertEquals("private", chat.getLastPathSegment().toLowerCase());
        assertEquals("100002", chat.getQueryParameter("targetId"));
    }

    @Test
    public void classesPickedFromMyTeachersComeBackToTheRecommendation() {
        MainActivity main = login();
        ClassRemindActivity remind = fromMe(main, "推荐班级", ClassRemindActivity.class);
        tap(remind, "按老师选课");
        ContactMyTeacherActivity teachers = go(remind, ContactMyTeacherActivity.class);
        assertEquals("按老师选课", text(teachers, R.id.tv_title));
        for (String name : new String[]{"陈志远", "刘芳", "孙丽", "张伟"}) {
            // The teacher's name is the assertion message, so a failure says which teacher is
            // missing.
            assertTrue(name, shows(teachers, name));
        }
        tap(teachers, "陈志远");
        MyTeacherClassActivity classes = go(teachers, MyTeacherClassActivity.class);
        tap(classes, "开课中");
        settle();
        tap(classes, "初一数学提高班");
        // The counter goes to 1 when one class row is tapped in the list.
        assertEquals("1", text(classes, R.id.tv_select_num));
        tap(classes, "确定");
        // Each back first asserts the screen is finishing, so 确定 must close the class picker, and
        // then the teacher list must close too. Only after both steps does the picked class reach
        // the recommendation.
        back(classes, teachers);
        back(teachers, remind);
        assertTrue(shows(remind, "初一数学提高班"));
        assertTrue(shows(remind, "C2601"));
    }

    @Test
    public void teachersAreFoundByNameAndTheSearchIsRemembered() {
        MainActivity main = login();
        ClassRemindActivity remind = fromMe(main, "推荐班级", ClassRemindActivity.class);
        tap(remind, "按老师选课");
        ContactMyTeacherActivity teachers = go(remind, ContactMyTeacherActivity.class);
        tap(teachers, "搜索更多");
        SearchByTeacherActivity search = go(teachers, SearchByTeacherActivity.class);
        search(search, "刘");
        // A one-character name is refused with a toast, and the history stays empty, so only
        // accepted searches are saved.
        assertEquals("请至少输入两个字", toast());
        assertTrue(new TeacherHistoryDao(search).get().isEmpty());
        search(search, "刘芳");
        assertTrue(shows(search, "英语"));
        // Entry 0 of getLimitTen is the search just made.
        assertEquals("刘芳", new TeacherHistoryDao(search).getLimitTen().get(0).getName());
        tap(search.findViewById(R.id.recycleView_teachers), "刘芳");
        MyTeacherClassActivity classes = go(search, MyTeacherClassActivity.class);
        assertEquals("刘芳", text(classes, R.id.tv_title));
        // Opening the teacher's classes from a search result starts no further screen by itself.
        assertNull(shadowOf(classes).getNextStartedActivity());
    }
}
