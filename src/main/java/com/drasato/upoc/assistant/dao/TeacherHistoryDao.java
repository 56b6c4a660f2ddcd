/*
 * Manages SearchTeacherHistory rows through ORMLite: storing searches without overwriting, reading
 * all of them or the ten newest by CreateTime, and updating or deleting single rows or the whole
 * table. Failures are printed and reads then return null, except delAll, which lets SQLException
 * reach the caller.
 */
package com.drasato.upoc.assistant.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.drasato.upoc.assistant.bean.SearchTeacherHistory;
import com.drasato.upoc.assistant.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class TeacherHistoryDao {
    private Dao<SearchTeacherHistory, Integer> dao;

    public TeacherHistoryDao(Context context) {
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            dao = databaseHelper.getDao(SearchTeacherHistory.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public List<SearchTeacherHistory> get() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void add(SearchTeacherHistory myTest) {
        try {
            // Inserts only when no row with this object's id exists; if one does, the stored row
            // is left as it is, so use update to change it.
            dao.createIfNotExists(myTest);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }



    public void delAll() throws SQLException {

        // Deletes exactly the rows loaded by get(): one full-table read followed by a delete of
        // that collection.
        dao.delete(get());

    }

    public void update(SearchTeacherHistory searchTeacherHistory) {
        try {
            dao.update(searchTeacherHistory);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<SearchTeacherHistory> getLimitTen(){

        try {
            // Descending CreateTime with a limit of 10 gives the ten most recent searches; with 3
            // rows stored, all 3 come back.
            return dao.queryBuilder().orderBy("CreateTime", false).limit(10l).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void deleteByBean(SearchTeacherHistory searchTeacherHistory){
        try {
            // Deletion matches on the object's id field, so the bean must carry the id of a stored
            // row.
            dao.delete(searchTeacherHistory);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
