/*
 * Supplies the ORMLite SQLite helper for the database file named by DATABASE_NAME at schema
 * version DATABASE_VERSION. It creates the APITest table on first open, and on a version change it
 * drops and recreates that table, so existing rows are lost. The DAO classes obtain it through
 * OpenHelperManager and call getDao on it.
 */
package com.zenlenix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 使用ormlite框架需要继承OrmLiteSqliteOpenHelper，实现创建表和更新表的方法。
 * OpenHelperManager管理dao与db的连接
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    //修改了数据库结构时，需要在onUpgrade方法把上一个版本的表考出来处理，并且onCreat方法生产的表也要修改。
    private static final int DATABASE_VERSION = 1;//数据库版本号
    private static final String TAG = "DatabaseHelper";
    /**
     * The one-argument constructor passes this name, so the file is upoc.db unless the value is
     * changed before construction.
     */
    public static String DATABASE_NAME = "upoc" + ".db" ;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     *  构造函数，可以修改数据库名
     */
    public DatabaseHelper(Context context, String databaseName,
                          SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    /**
     * 创建表
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, APITest.class);
        } catch (SQLException ex) {
            // A failure here is logged and rethrown, so opening fails and onCreate runs again next time.
            Log.e(TAG, ex.toString());
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }

    /**
     * 创建表，提前删除表，然后再创建，更新表结构
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase,
                          ConnectionSource connectionSource, int i, int i1) {
        // The old and new version numbers are ignored: any upgrade drops APITest, ignoring a
        // missing table, and rebuilds it through onCreate.
        try {
            //删除表
            TableUtils.dropTable(connectionSource, APITest.class, true);

            //重构创建表
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            // If dropping throws, onCreate is skipped and the error is only logged, so the upgrade
            // returns normally.
            Log.e(TAG, e.toString());
            e.printStackTrace();
        }
    }


    @Override
    public void close() {
        super.close();
    }

    public void clearTable(){

    }

}
