/*
 * Robolectric tests of the ORMLite DAOs on the per-user DatabaseHelper. Each test points the
 * helper at a user database file before building DAOs, and each test writes, updates, deletes and
 * reads rows back. Teardown closes and releases the shared helper so that every test starts from a
 * newly built one.
 */
package com.drasato.upoc.assistant.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.drasato.upoc.assistant.bean.ContactStudent;
import com.drasato.upoc.assistant.bean.DynamicMsg;
import com.drasato.upoc.assistant.bean.KMSystemMessageBean;
import com.drasato.upoc.assistant.db.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import io.rong.app.AtHistoryBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The local store that the chat and calendar jobs rest on: the DAOs write, update and read back
 * through the user's DatabaseHelper on Robolectric's SQLite.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreDaoTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The database name is a static field read when a helper is built, so it is set before any
        // DAO is created.
        DatabaseHelper.DATABASE_NAME = "100001.db";
    }

    @After
    public void tearDown() {
        // the same release as logout, so the next test opens a fresh helper
        OpenHelperManager.getHelper(context, DatabaseHelper.class).close();
        OpenHelperManager.releaseHelper();
        OpenHelperManager.setHelper(null);
    }

    @Test(expected = RuntimeException.class)
    public void databaseIsRefusedBeforeLogin() {
        // With no helper held and this name in place, building a DAO must throw. The finally block
        // restores the user database name for teardown.
        OpenHelperManager.setHelper(null);
        DatabaseHelper.DATABASE_NAME = "HelloOrmlite.db";
        try {
            new DynamicMsgDao(context);
        } finally {
            DatabaseHelper.DATABASE_NAME = "100001.db";
        }
    }

    @Test
    public void systemMessagesComeBackNewestFirstAndUpdateInPlace() {
        KMSystemMessageEventDao dao = new KMSystemMessageEventDao(context);
        assertNull(dao.getFirstKMEvent());
        for (int i = 0; i < 55; i++) {
            KMSystemMessageBean bean = new KMSystemMessageBean();
            bean.setType("KM:SysUpdateMsg");
            bean.setJson("{\"n\":" + i + "}");
            dao.addOrUpdate(bean);
        }
        List<KMSystemMessageBean> all = dao.getAll();
        // 55 messages go in but only 50 come back, newest first, so the last added (54) leads.
        assertEquals(50, all.size());
        assertEquals("{\"n\":54}", all.get(0).getJson());
        KMSystemMessageBean first = dao.getFirstKMEvent();
        first.setJson("{\"n\":\"read\"}");
        dao.addOrUpdate(first);
        assertEquals("{\"n\":\"read\"}", dao.getFirstKMEvent().getJson());
        // Updating the first message in place keeps the order: 53 is still second.
        assertEquals("{\"n\":53}", dao.getAll().get(1).getJson());
    }

    @Test
    public void dynamicMessagesAreDeletedByIdAndAll() {
        DynamicMsgDao dao = new DynamicMsgDao(context);
        for (String content : Arrays.asList("a", "b", "c")) {
            DynamicMsg msg = new DynamicMsg();
            msg.setType("comment");
            msg.setContent(content);
            dao.addOrUpdate(msg);
        }
        DynamicMsg newest = dao.getFirstDynamicMsg();
        assertEquals("c", newest.getContent());
        dao.deleteByGid(newest.getGid());
        // Deleting an id that was never stored changes nothing, so two messages remain.
        dao.deleteByGid(9999);
        assertEquals(2, dao.getAll().size());
        assertEquals("b", dao.getFirstDynamicMsg().getContent());
        dao.deleteAll();
        assertTrue(dao.getAll().isEmpty());
        assertNull(dao.getFirstDynamicMsg());
    }

    @Test
    public void studentContactsReplaceTheTableAndFilterByClassStatus() {
        ContactStudentDao dao = new ContactStudentDao(context);
        dao.savaAll(Arrays.asList(student("S1", "王一", "u1", "0"), student("S2", "王二", "u2", "1")));
        dao.savaAll(Arrays.asList(student("S3", "李三", "u3", "0"), student("S4", "王四", "u4", "2"),
                student("S3", "李叁", "u3", "0"), student("S5", "赵五", "u5", "9")));
        // savaAll replaces the table: S1 and S2 are gone. The two S3 entries collapse to one, so
        // four entries leave three rows, and the later name, 李叁, wins.
        assertEquals(3, dao.get().size());
        assertNull(dao.getByUid("u1"));
        assertEquals("李叁", dao.getByUid("u3").getName());
        assertEquals(1, dao.getAtRead().size());
        // Class status splits the contacts: one is returned by getAtRead, and S4 comes first from
        // getNoAtRead.
        assertEquals("S4", dao.getNoAtRead().get(0).getCode());
        assertEquals(1, dao.getSearch("王").size());
        assertTrue(dao.getSearch("四").isEmpty());
    }

    @Test
    public void mentionHistoryIsFoundUpdatedAndDeletedByTag() {
        AtHistoryDao dao = new AtHistoryDao(context);
        assertNull(dao.getByTagid("group1"));
        AtHistoryBean bean = new AtHistoryBean();
        bean.setTagid("group1");
        dao.addOrUpdate(bean);
        AtHistoryBean other = new AtHistoryBean();
        other.setTagid("group2");
        dao.addOrUpdate(other);
        AtHistoryBean stored = dao.getByTagid("group1");
        // A newly stored entry starts unread.
        assertFalse(stored.isRead());
        stored.setRead(true);
        dao.addOrUpdate(stored);
        assertTrue(dao.getByTagid("group1").isRead());
        dao.deleteByTagid("group1");
        assertNull(dao.getByTagid("group1"));
        // Deleting by one tag leaves entries under other tags in place.
        assertEquals("group2", dao.getByTagid("group2").getTagid());
        dao.deleteAll();
        assertNull(dao.getByTagid("group2"));
    }

    private static ContactStudent student(String code, String name, String userId, String classStatus) {
        ContactStudent student = new ContactStudent();
        student.setCode(code);
        student.setName(name);
        student.setUserId(userId);
        student.setClassStatus(classStatus);
        return student;
    }
}
