/*
 * Stores contact students in a local table through an ORMLite DAO. It reads them back whole, split
 * by ClassStatus value, by name prefix or by userId. The constructor fetches the DAO once and
 * every method shares it. savaAll replaces the table contents in two steps: a raw delete of all
 * rows, then batched createOrUpdate calls. Each method checks the static patch hook first, and SQL
 * errors are printed and yield null or no change.
 */
package com.drasato.upoc.assistant.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.bean.ContactStudent;
import com.drasato.upoc.assistant.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class ContactStudentDao {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Dao<ContactStudent, Integer> dao;

    /**
     * On a failed getDao the error is printed and dao stays null. Later queries then throw a
     * NullPointerException instead of returning null.
     */
    public ContactStudentDao(Context context) {
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            dao = helper.getDao(ContactStudent.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<ContactStudent> get() {
        if (PatchProxy.isSupport(new Object[0],this, changeQuickRedirect, false, 222, null, List.class)) {
            return (List<ContactStudent>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 222, null, List.class);
        }
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
    public List<ContactStudent> getNoAtRead() {
        if (PatchProxy.isSupport(new Object[0],this, changeQuickRedirect, false, 223, null, List.class)) {
            return (List<ContactStudent>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 223, null, List.class);
        }
        try {
            // Matches rows whose ClassStatus is the string 1 or 2. Rows with any other value, 0
            // included, are left out.
            return dao.queryBuilder().where().eq("ClassStatus","1").or().eq("ClassStatus","2").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
    public List<ContactStudent> getAtRead() {
        if (PatchProxy.isSupport(new Object[0],this, changeQuickRedirect, false, 224, null, List.class)) {
            return (List<ContactStudent>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 224, null, List.class);
        }
        try {
            // Matches ClassStatus equal to 0 only. Rows holding a value other than 0, 1 or 2
            // appear in neither this list nor the one above, but still appear in get.
            return dao.queryBuilder().where().eq("ClassStatus","0").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
    public List<ContactStudent> getSearch(String key) {
        if (PatchProxy.isSupport(new Object[]{key},this, changeQuickRedirect, false, 225, new Class[]{String.class}, List.class)) {
            return (List<ContactStudent>) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 225, new Class[]{String.class}, List.class);
        }
        try {
            // Prefix match: key Li finds names starting with Li but not names that merely contain
            // it. This differs from the class search, which wraps the key on both sides.
            return dao.queryBuilder().where().like("name",key+"%").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void savaAll(final List<ContactStudent> students) {
        if (PatchProxy.isSupport(new Object[]{students},this, changeQuickRedirect, false, 226, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{students}, this, changeQuickRedirect, false, 226, new Class[]{List.class}, Void.TYPE);
            return;
        }
        try {
            // The raw delete empties the table before the batch starts and is not part of it. A
            // failure in the batch therefore leaves fewer rows than before, and the error is only
            // printed.
            dao.queryRaw("delete from contactstudent").close();
            dao.callBatchTasks(new Callable<Void>() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public Void call() throws Exception {
                    // The anonymous Callable carries its own hook field and guard. When patched,
                    // it returns null without inserting anything, after the table was already
                    // cleared.
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 228, null, Void.class)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 228, null, Void.class);
                        return null;
                    }
                    // A null students list throws here, and the exception reaches the catch below,
                    // which prints it.
                    for (ContactStudent student : students) {
                        dao.createOrUpdate(student);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ContactStudent getByUid(String uid) {
        if (PatchProxy.isSupport(new Object[]{uid},this, changeQuickRedirect, false, 227, new Class[]{String.class}, ContactStudent.class)) {
            return (ContactStudent) PatchProxy.accessDispatch(new Object[]{uid}, this, changeQuickRedirect, false, 227, new Class[]{String.class}, ContactStudent.class);
        }
        try {
            // Looks up by the userId column. Only the first of any matching rows is returned, and
            // no match or an SQL error gives null.
            List<ContactStudent> list= dao.queryForEq("userId",uid);
            if (list!=null&&list.size()>0) {
                return list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
