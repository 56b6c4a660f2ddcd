/*
 * An OrmLite SQLite helper that opens a database file named by a mutable static field and creates
 * ten entity tables on first open. When the stored version is older than DATABASE_VERSION, it
 * drops all of them and recreates them, so stored rows are discarded on upgrade. Other code
 * obtains it through OpenHelperManager and asks it for DAOs, as VideoInfoDao does. onCreate,
 * onUpgrade, getUserDao and close each let PatchProxy redirect them first, and SQL errors during
 * table setup are logged rather than rethrown.
 */
package com.drasato.upoc.assistant.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mylibrary.utils.AppLog;
import com.drasato.upoc.assistant.bean.ContactClassBean;
import com.drasato.upoc.assistant.bean.ContactStudent;
import com.drasato.upoc.assistant.bean.DynamicMsg;
import com.drasato.upoc.assistant.bean.KMSystemMessageBean;
import com.drasato.upoc.assistant.bean.LoginUser;
import com.drasato.upoc.assistant.bean.MyVideoBean;
import com.drasato.upoc.assistant.bean.SearchTeacherHistory;
import com.drasato.upoc.assistant.bean.SystemCalendarRelation;

import io.rong.app.AtHistoryBean;
import io.rong.app.RongYunUser;

import java.sql.SQLException;

/**
 * 数据库帮助类
 * 
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 保存的数据库文件名
     */
    public static String DATABASE_NAME = "HelloOrmlite.db";
    /**
     * 保存的数据库版本
     */
    private static final int DATABASE_VERSION = 30;
    private static final String TAG = "DatabaseHelper";

    /**
     * 用户操作访问dao
     */
    private Dao<LoginUser, Integer> userDao = null;
    /**
     * Set only by the single-argument constructor; the four-argument one leaves it null.
     */
    private Context context;

    

    /**
     * Lets a caller choose any name, factory and version; it skips the default-name check below
     * and does not store the context.
     */
    public DatabaseHelper(Context context, String databaseName,
            SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    public DatabaseHelper(Context context) {
        // super takes whatever DATABASE_NAME holds at this moment, so the real name must be
        // assigned before the first helper is built; reassigning it afterwards does not affect a
        // helper that already exists.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // Fails while DATABASE_NAME still equals the default file name, compared
        // case-insensitively, so this constructor only succeeds after other code has assigned a
        // different name.
        if("HelloOrmlite.db".equalsIgnoreCase(DATABASE_NAME)){
            throw new RuntimeException("在u2接口返回结果之前不要使用数据库");
        }
    }

    /**
     * 创建数据库初始化表
     * 
     * @param sqLiteDatabase
     * @param connectionSource
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        if (PatchProxy.isSupport(new Object[]{sqLiteDatabase, connectionSource}, this, changeQuickRedirect, false, 271, new Class[]{SQLiteDatabase.class, ConnectionSource.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{sqLiteDatabase, connectionSource}, this, changeQuickRedirect, false, 271, new Class[]{SQLiteDatabase.class, ConnectionSource.class}, Void.TYPE);
            return;
        }
        try {
            // Tables are created in this order; an SQLException on any one skips the remaining
            // ones and is only logged, so opening continues.
            TableUtils.createTable(connectionSource, LoginUser.class);
            TableUtils.createTable(connectionSource, RongYunUser.class);
            TableUtils.createTable(connectionSource, MyVideoBean.VideoInfo.class);
            TableUtils.createTable(connectionSource, ContactStudent.class);
            TableUtils.createTable(connectionSource, ContactClassBean.class);
            TableUtils.createTable(connectionSource, KMSystemMessageBean.class);
            TableUtils.createTable(connectionSource, SystemCalendarRelation.class);
            TableUtils.createTable(connectionSource, DynamicMsg.class);
			TableUtils.createTable(connectionSource, AtHistoryBean.class);
			TableUtils.createTable(connectionSource, SearchTeacherHistory.class);
            AppLog.d("long", "建立表LoginUser");
        } catch (SQLException e) {
            Log.e(TAG, e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 版本号变化时，重新删除表和创建表
     * 
     * @param sqLiteDatabase
     * @param connectionSource
     * @param oldVersion
     * @param newVersion
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource,
            int oldVersion, int newVersion) {
        if (PatchProxy.isSupport(new Object[]{sqLiteDatabase, connectionSource, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 272, new Class[]{SQLiteDatabase.class, ConnectionSource.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{sqLiteDatabase, connectionSource, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 272, new Class[]{SQLiteDatabase.class, ConnectionSource.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        try {
            // The true flag ignores errors from dropping tables that don't exist, so an upgrade
            // from a version that lacked some of these tables still proceeds; every row in all ten
            // tables is lost.
            TableUtils.dropTable(connectionSource, LoginUser.class, true);
            TableUtils.dropTable(connectionSource, RongYunUser.class, true);
            TableUtils.dropTable(connectionSource, MyVideoBean.VideoInfo.class, true);
            TableUtils.dropTable(connectionSource, ContactStudent.class, true);
            TableUtils.dropTable(connectionSource, ContactClassBean.class, true);
            TableUtils.dropTable(connectionSource, KMSystemMessageBean.class, true);
            TableUtils.dropTable(connectionSource, SystemCalendarRelation.class, true);
            TableUtils.dropTable(connectionSource, DynamicMsg.class, true);
			TableUtils.dropTable(connectionSource, AtHistoryBean.class, true);
			TableUtils.dropTable(connectionSource, SearchTeacherHistory.class, true);
            // Recreation reuses onCreate, so a new entity class has to be added both to the drop
            // list here and to the create list in onCreate.
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            Log.e(TAG, e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 获取dao
     * 
     * @return
     * @throws SQLException
     */
    private Dao<LoginUser, Integer> getUserDao() throws SQLException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 273, null, Dao.class)) {
            return (Dao) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 273, null, Dao.class);
        }else if (userDao == null) {
            userDao = getDao(LoginUser.class);
        }
        return userDao;
    }

    /**
     * 关闭数据库，和 OpenHelperManager.releaseHelper(); 一起使用
     */
    @Override
    public void close() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 274, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 274, null, Void.TYPE);
            return;
        }
        // userDao is reset after super.close so the next getUserDao fetches a fresh dao instead of
        // reusing the one obtained before close.
        super.close();
        userDao = null;
    }
}
