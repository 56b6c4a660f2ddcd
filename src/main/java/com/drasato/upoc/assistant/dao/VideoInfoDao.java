/*
 * Wraps an OrmLite Dao for MyVideoBean.VideoInfo rows with Integer keys, taken from the
 * DatabaseHelper that OpenHelperManager supplies for the given context. Each public method other
 * than the constructor first asks PatchProxy whether changeQuickRedirect redirects it, and if so
 * returns the dispatched result instead of running the local body. Reads sort by the CreateTime
 * column descending and filter or group by TimeStamp. Writes go through createOrUpdate, update or
 * delete. SQL failures are printed and swallowed, so callers get null, an empty list or no change;
 * delAll is the exception and lets SQLException reach its caller.
 */
package com.drasato.upoc.assistant.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.bean.MyVideoBean;
import com.drasato.upoc.assistant.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class VideoInfoDao {
    /**
     * Shared by all instances; every method, including the batch callback, passes it to PatchProxy
     * to decide whether its redirected version runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once in the constructor and left null if getDao throws; the methods below use it without
     * a null check.
     */
    private Dao<MyVideoBean.VideoInfo, Integer> dao = null;

    @SuppressWarnings("unchecked")
    public VideoInfoDao(Context context) {
        // OpenHelperManager may reuse an existing helper; when it has to build one, the
        // DatabaseHelper constructor throws while DatabaseHelper.DATABASE_NAME still holds its
        // default name.
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            dao = helper.getDao(MyVideoBean.VideoInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every row in no particular order, or null if the query fails; delAll deletes
     * whatever this returns.
     */
    public List<MyVideoBean.VideoInfo> get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 258, null, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 258, null, List.class);
        }
        List<MyVideoBean.VideoInfo> result = null;

        try {
            result = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Loads the whole table and returns whichever row queryForAll yields first, or null for an
     * empty table or a failed query; getFirst picks by newest CreateTime instead.
     */
    public MyVideoBean.VideoInfo getMyTest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 259, null, MyVideoBean.VideoInfo.class)) {
            return (MyVideoBean.VideoInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 259, null, MyVideoBean.VideoInfo.class);
        }
        List<MyVideoBean.VideoInfo> myTestList = null;

        try {
            myTestList = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (myTestList != null && myTestList.size() > 0) {
            return myTestList.get(0);
        }

        return null;
    }

    /**
     * createOrUpdate inserts when no row has this object's id and updates that row otherwise, so
     * calling add twice with the same object leaves one row.
     */
    public void add(final MyVideoBean.VideoInfo myTest) {
        if (PatchProxy.isSupport(new Object[]{myTest}, this, changeQuickRedirect, false, 260, new Class[]{MyVideoBean.VideoInfo.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{myTest}, this, changeQuickRedirect, false, 260, new Class[]{MyVideoBean.VideoInfo.class}, void.class);
            return;
        }

        try {
            dao.createOrUpdate(myTest);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The writes run inside callBatchTasks, which is why the catch takes Exception: Callable.call
     * may throw any exception, and one from any item ends the loop and is printed, not thrown.
     */
    public void add(final List<MyVideoBean.VideoInfo> myTestList) {
        if (PatchProxy.isSupport(new Object[]{myTestList}, this, changeQuickRedirect, false, 261, new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{myTestList}, this, changeQuickRedirect, false, 261, new Class[]{List.class}, void.class);
            return;
        }

        try {
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Inside the anonymous Callable, this refers to the callback, not the DAO, so
                    // the patch check is keyed on the callback object.
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 269, null, Void.class)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 269, null, Void.class);
                        return null;
                    }
                    for (MyVideoBean.VideoInfo myTest : myTestList) {
                        dao.createOrUpdate(myTest);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MyVideoBean.VideoInfo getFirst() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 262, null, MyVideoBean.VideoInfo.class)) {
            return (MyVideoBean.VideoInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 262, null, MyVideoBean.VideoInfo.class);
        }
        try {
            QueryBuilder<MyVideoBean.VideoInfo, Integer> queryBuilder = dao.queryBuilder();
            // Descending CreateTime lets queryForFirst return the newest row, e.g. rows created at
            // 100 and 200 yield the one at 200; null comes back for an empty table or a failure.
            PreparedQuery<MyVideoBean.VideoInfo> preparedQuery = queryBuilder.orderBy("CreateTime", false)
                    .prepare();

            return dao.queryForFirst(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    public List<MyVideoBean.VideoInfo> getListByTimeStamp(long timeStamp) {
        if (PatchProxy.isSupport(new Object[]{new Long(timeStamp)}, this, changeQuickRedirect, false, 263, new Class[]{Long.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{new Long(timeStamp)}, this, changeQuickRedirect, false, 263, new Class[]{Long.TYPE}, List.class);
        }
        List<MyVideoBean.VideoInfo> result = null;
        try {
            QueryBuilder<MyVideoBean.VideoInfo, Integer> queryBuilder = dao.queryBuilder();
            // Exact match on TimeStamp, newest CreateTime first.
            result = queryBuilder.orderBy("CreateTime", false)
                    .where()
                    .eq("TimeStamp", timeStamp)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // A failed query becomes an empty list, so this method never returns null.
        if (result == null) {
            return new ArrayList<MyVideoBean.VideoInfo>();
        }

        return result;
    }

    public List<MyVideoBean.VideoInfo> getTimestampGroup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 264, null, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 264, null, List.class);
        }
        try {
            QueryBuilder<MyVideoBean.VideoInfo, Integer> queryBuilder = dao.queryBuilder();
            // Yields one row per distinct TimeStamp, and SQLite chooses which row of each group is
            // returned because grouping happens before the CreateTime sort; a failure returns
            // null, unlike getListByTimeStamp.
            return queryBuilder.orderBy("CreateTime", false)
                    .groupBy("TimeStamp")
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    public void delAll() throws SQLException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 265, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 265, null, Void.TYPE);
            return;
        }
        // Loads every row through get and deletes them as one collection; an SQLException from
        // delete propagates.
        dao.delete(get());
    }

    public void delBy7DaysAgo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 266, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 266, null, Void.TYPE);
            return;
        }
        // between is inclusive, so rows with a TimeStamp from 0 up to now minus the period are
        // removed, which assumes epoch milliseconds; e.g. now = 1,000,000,000 gives an upper bound
        // of 395,200,000.
        try {
            // 604800000 ms = 7 days
            List<MyVideoBean.VideoInfo> result =
                    dao.queryBuilder()
                            .where()
                            .between("TimeStamp", 0,
                                    System.currentTimeMillis() - 604800000L)
                            .query();
            if (result != null) {
                dao.delete(result);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(final MyVideoBean.VideoInfo myTest) {
        if (PatchProxy.isSupport(new Object[]{myTest}, this, changeQuickRedirect, false, 267, new Class[]{MyVideoBean.VideoInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{myTest}, this, changeQuickRedirect, false, 267, new Class[]{MyVideoBean.VideoInfo.class}, Void.TYPE);
            return;
        }
        try {
            // update rewrites the row whose id matches myTest; unlike add it never inserts when no
            // row matches.
            dao.update(myTest);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public MyVideoBean.VideoInfo getById(String id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 268, new Class[]{String.class}, MyVideoBean.VideoInfo.class)) {
            return (MyVideoBean.VideoInfo) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 268, new Class[]{String.class}, MyVideoBean.VideoInfo.class);
        }
        MyVideoBean.VideoInfo result = null;
        try {
            // The String id is parsed to the Integer key; a non-numeric id throws
            // NumberFormatException, which the broad catch turns into a null result.
            result = dao.queryForId(Integer.parseInt(id));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
