/*
 * Wraps the ORMLite DAO for DynamicMsg rows, taken from the shared DatabaseHelper, to read
 * messages newest first by gid, upsert them and delete them. Every method catches SQLException,
 * prints it and then returns null or does nothing, so callers learn of a failure only through a
 * null result.
 */
package com.drasato.upoc.assistant.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.drasato.upoc.assistant.bean.DynamicMsg;
import com.drasato.upoc.assistant.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class DynamicMsgDao {
    private Dao<DynamicMsg, Integer> dao;

    public DynamicMsgDao(Context context) {
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            dao = databaseHelper.getDao(DynamicMsg.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public List<DynamicMsg> getAll() {
        try {
            // false means descending, so this returns at most 100 rows with the highest gid values
            // first.
            return dao.queryBuilder().orderBy("gid", false).limit(100).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public DynamicMsg getFirstDynamicMsg() {
        try {
            // Uses the same ordering as getAll, so this is the row with the highest gid, or null
            // when the table is empty.
            return dao.queryBuilder().orderBy("gid", false).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void addOrUpdate(DynamicMsg dynamicMsg) {
        try {
            // Inserts when no row has this object's id and updates that row otherwise.
            dao.createOrUpdate(dynamicMsg);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteByGid(int gid) {
        try {
            dao.deleteById(gid);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAll() {
        try {
            // A delete builder with no where clause removes every row of the table.
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


}
