/*
 * Keeps SystemCalendarRelation rows in an ORMLite table from the shared DatabaseHelper and looks
 * them up by event id. The lookup loads the whole table and scans it in memory, while writes go
 * through createOrUpdate; database errors are printed and reads then return null.
 */
package com.drasato.upoc.assistant.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.drasato.upoc.assistant.bean.SystemCalendarRelation;
import com.drasato.upoc.assistant.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class SystemCalendarRelationDao {
    private Dao<SystemCalendarRelation, Integer> dao;

    public SystemCalendarRelationDao(Context context) {
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            dao = databaseHelper.getDao(SystemCalendarRelation.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<SystemCalendarRelation> get() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public SystemCalendarRelation getRelationById(String id){
        try {
            // Loads all rows, so the cost grows with the table size; the first relation whose
            // event id matches is returned.
            List<SystemCalendarRelation> calendarRelationList = dao.queryForAll();
            if (calendarRelationList != null){
                for (SystemCalendarRelation relation:calendarRelationList){
                    // The id is parsed inside the loop, so a non-numeric id throws
                    // NumberFormatException to the caller, past this SQLException catch, but only
                    // when at least one row exists; on an empty table the method just returns
                    // null.
                    if (relation.getEventId() == Integer.parseInt(id)){
                        return relation;
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void addOrUpdate(SystemCalendarRelation relation){
        try {
            // Inserts a new relation, or updates the row with the same id.
            dao.createOrUpdate(relation);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
