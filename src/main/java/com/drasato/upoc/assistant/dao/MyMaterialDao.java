/*
 * Persists MaterialList.Material rows via ORMLite for the shared DatabaseHelper, with full-table
 * reads, newest-first reads by CreateTime, lookups and grouping by TimeStamp, batch upserts and
 * pruning of rows older than seven days. Most methods catch database errors, print them and return
 * null, an empty list or nothing; delAll instead passes SQLException to its caller.
 */
package com.drasato.upoc.assistant.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.drasato.upoc.assistant.bean.MaterialList;
import com.drasato.upoc.assistant.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class MyMaterialDao {
    private Dao<MaterialList.Material, Integer> dao;

    public MyMaterialDao(Context context) {
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            dao = databaseHelper.getDao(MaterialList.Material.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public List<MaterialList.Material> get() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes the first element of queryForAll in whatever order the database returns rows, giving
     * null when the query fails or the table is empty.
     */
    public MaterialList.Material getMyTest() {
        List<MaterialList.Material> list = null;
        try {
            list = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (null != list) {
            if (list.size() > 0) {
                return list.get(0);
            }
        }

        return null;
    }

    public void add(MaterialList.Material myTest) {
        try {
            // Inserts a new row, or updates the one with the same id.
            dao.createOrUpdate(myTest);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void add(final List<MaterialList.Material> myTestList) {
        try {
            // Runs the loop as one ORMLite batch task so all upserts go through together; any
            // exception, including one thrown inside the loop, lands in the catch below.
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (MaterialList.Material myTest : myTestList) {
                        dao.createOrUpdate(myTest);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MaterialList.Material getFirst() {


        try {
            // Descending CreateTime makes this the most recently created material, or null when
            // none exist.
            return dao.queryForFirst(dao.queryBuilder().orderBy("CreateTime", false).prepare());
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }


    }

    public List<MaterialList.Material> getListByTimeStamp(long timeStamp) {
        List<MaterialList.Material> list = null;
        try {
            // Returns only rows with this exact TimeStamp, newest CreateTime first.
            list = dao.queryBuilder().orderBy("CreateTime", false).where().eq("TimeStamp", timeStamp).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Callers get an empty list rather than null when the query fails.
        if (null == list) {
            list = new ArrayList<>();
        }
        return list;
    }

    public List<MaterialList.Material> getTimestampGroup() {

        try {

            // Grouping by TimeStamp yields one row per distinct TimeStamp value, so this lists the
            // distinct batches rather than every material.
            return dao.queryBuilder().orderBy("CreateTime", false).groupBy("TimeStamp").query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }


    }

    public void delAll() throws SQLException {

        // Loads every row and then deletes that collection.
        dao.delete(get());

    }

    public void delBy7DaysAgo() {
        try {

            // 7 * 24 * 3600 * 1000 is 604,800,000 ms, small enough for int arithmetic; with now at
            // 1,000,000,000,000 the inclusive range is 0 to 999,395,200,000, so rows whose
            // TimeStamp is at least seven days old are removed.
            List<MaterialList.Material> list = dao.queryBuilder().where().between("TimeStamp", 0, System.currentTimeMillis() - 7 * 24 * 3600 * 1000).query();

            if (null != list) {
                dao.delete(list);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public void update(MaterialList.Material material) {
        try {
            dao.update(material);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public MaterialList.Material getById(String id) {
        MaterialList.Material material;
        try {
            // A non-numeric id throws NumberFormatException, which the broad catch turns into a
            // null result just like a missing row.
            material = dao.queryForId(Integer.parseInt(id));
        } catch (Exception e) {
            e.printStackTrace();
            material = null;
        }
        return material;
    }

}
