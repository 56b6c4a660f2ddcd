/*
 * Backs class contacts with a local table through an ORMLite DAO. It offers the full list, a
 * lookup by code, a keyword search over name, code and student names, and a bulk replace. The DAO
 * is fetched once in the constructor and shared by all methods. savaAll empties the table before
 * writing the new list. SQL failures are printed and turned into a null result or a no-op, so
 * callers must handle null lists.
 */
package com.drasato.upoc.assistant.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.bean.ContactClassBean;
import com.drasato.upoc.assistant.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class ContactClassBeanDao {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Dao<ContactClassBean, Integer> dao;

    /**
     * A failed getDao leaves dao null. Methods that reach their body then throw a
     * NullPointerException, which only savaAll catches, since it catches Exception.
     */
    public ContactClassBeanDao(Context context) {
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            dao = helper.getDao(ContactClassBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<ContactClassBean> getAll() {
        if (PatchProxy.isSupport(new Object[0],this, changeQuickRedirect, false, 217, null, List.class)) {
            return (List<ContactClassBean>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 217, null, List.class);
        }
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public ContactClassBean getByCode(String code) {
        if (PatchProxy.isSupport(new Object[]{code},this, changeQuickRedirect, false, 218, new Class[]{String.class}, ContactClassBean.class)) {
            return (ContactClassBean) PatchProxy.accessDispatch(new Object[]{code}, this, changeQuickRedirect, false, 218, new Class[]{String.class}, ContactClassBean.class);
        }
        try {
            // queryForEq returns every row with that code, and only the first is returned. An
            // empty list or an SQL error gives null.
            List<ContactClassBean> list= dao.queryForEq("code",code);
            if (list!=null&&list.size()>0) {
                return list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<ContactClassBean> getByKey(String key) {
        if (PatchProxy.isSupport(new Object[]{key},this, changeQuickRedirect, false, 219, new Class[]{String.class}, List.class)) {
            return (List<ContactClassBean>) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 219, new Class[]{String.class}, List.class);
        }
        try {
            // Each column is matched with the key wrapped in % on both sides, joined by OR. For
            // example, key ab finds names, codes or student-name strings containing ab anywhere,
            // and a null key becomes the pattern %null%.
            return dao.queryBuilder().where().like("name","%"+key+"%").or().like("code","%"+key+"%").or().like("studentNames","%"+key+"%").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void savaAll(final List<ContactClassBean> beans) {
        if (PatchProxy.isSupport(new Object[]{beans},this, changeQuickRedirect, false, 220, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{beans}, this, changeQuickRedirect, false, 220, new Class[]{List.class}, Void.TYPE);
            return;
        }
        try {
            // Clears the whole table first through a raw statement, and close releases the raw
            // results. Rows not in the new list are gone after the call.
            dao.queryRaw("delete from contactclassbean").close();
            // The inserts run inside callBatchTasks, but the delete above is outside it. If the
            // batch fails, the table is left empty or partly filled, and the exception is only
            // printed.
            dao.callBatchTasks(new Callable<Void>() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public Void call() throws Exception {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 221, null, Void.class)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 221, null, Void.class);
                        return null;
                    }
                    // A null beans list throws here, after the table was already cleared. The
                    // exception reaches the catch below and is printed.
                    for (ContactClassBean bean : beans) {
                        dao.createOrUpdate(bean);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
