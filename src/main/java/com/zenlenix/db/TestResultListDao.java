/*
 * Wraps an ORMLite DAO for TestReslutList rows from the shared DatabaseHelper, with read-all,
 * insert-or-update and delete; every SQLException is printed and swallowed, so callers get no
 * failure signal.
 */
package com.zenlenix.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class TestResultListDao {
	private Dao<TestReslutList, Integer> dao;

	public TestResultListDao(Context context) {
		DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
		try {
			dao = helper.getDao(TestReslutList.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<TestReslutList> getAll() {
		List<TestReslutList> list = null;
		try {
			list = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Null when the query failed, otherwise the full table.
		return list;
	}

	public void creatOrupdate(TestReslutList testReslut) {
		try {
			dao.createOrUpdate(testReslut);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void deleteOne(TestReslutList testReslutList) {
		try {
			// ORMLite deletes the row matching the object's id field.
			dao.delete(testReslutList);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
