/*
 * Wraps an ORMLite DAO for AtHistoryBean rows so callers can look up, save and delete entries by
 * their tagid column. The constructor obtains the shared DatabaseHelper and its DAO once, and
 * every method then works through that dao field. Each method first checks the static patch hook
 * and forwards to a replacement when one exists. SQL errors are printed and swallowed: lookups
 * then return null and writes do nothing.
 */
package com.drasato.upoc.assistant.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.db.DatabaseHelper;

import io.rong.app.AtHistoryBean;

import java.sql.SQLException;

public class AtHistoryDao {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Dao<AtHistoryBean, Integer> dao;

    /**
     * If getDao throws, the exception is only printed and dao stays null. Later calls that reach a
     * method body then end in a NullPointerException, which the SQLException handlers below do not
     * catch.
     */
    public AtHistoryDao(Context context) {
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            dao = helper.getDao(AtHistoryBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public AtHistoryBean getByTagid(String id) {
        // Forwards to a patched version when the hook reports one, and the body runs only
        // otherwise. The same guard opens each method below.
        if (PatchProxy.isSupport(new Object[]{id},this, changeQuickRedirect, false, 213, new Class[]{String.class}, AtHistoryBean.class)) {
            return (AtHistoryBean) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 213, new Class[]{String.class}, AtHistoryBean.class);
        }
        try {
            // queryForFirst yields the first row whose tagid equals id, or null when none match. A
            // null result therefore means either no row or a swallowed SQL error.
            return dao.queryBuilder().where().eq("tagid",id).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void addOrUpdate(AtHistoryBean bean) {
        if (PatchProxy.isSupport(new Object[]{bean},this, changeQuickRedirect, false, 214, new Class[]{AtHistoryBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{bean}, this, changeQuickRedirect, false, 214, new Class[]{AtHistoryBean.class}, Void.TYPE);
            return;
        }
        try {
            // createOrUpdate inserts the bean, or updates the row that shares its id.
            dao.createOrUpdate(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteByTagid(String id) {
        if (PatchProxy.isSupport(new Object[]{id},this, changeQuickRedirect, false, 215, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{id}, this, changeQuickRedirect, false, 215, new Class[]{String.class}, Void.TYPE);
            return;
        }
        try {
            DeleteBuilder<AtHistoryBean, Integer> deleteBuilder = dao.deleteBuilder();
            // The delete runs with only this condition, so every row with that tagid is removed,
            // duplicates included.
            deleteBuilder.where().eq("tagid",id);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAll() {
        if (PatchProxy.isSupport(new Object[0],this, changeQuickRedirect, false, 216, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 216, null, Void.TYPE);
            return;
        }
        try {
            // A delete builder with no where clause removes every row of the table.
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
