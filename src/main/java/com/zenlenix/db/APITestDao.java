/*
 * Wraps an ORMLite DAO for APITest rows, obtained from the shared DatabaseHelper in the
 * constructor, and exposes a read-all query and an insert-or-update.
 */
package com.zenlenix.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class APITestDao {
	private Dao<APITest, Integer> dao;

	public APITestDao(Context context) {
		// If getDao fails, construction fails with an unchecked exception wrapping the SQLException.
		DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
		try {
			dao = helper.getDao(APITest.class);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns null, not an empty list, when the query throws; the error is only printed.
	 */
	public List<APITest> getAll() {
		List<APITest> list = null;
		try {
			list = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	public void creatOrupdate(APITest apiTest) {
		try {
			dao.createOrUpdate(apiTest);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

}
