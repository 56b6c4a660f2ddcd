/*
 * Wraps an ORMLite DAO for StudentTestResult rows from the shared DatabaseHelper, offering a
 * read-all query, a lookup by the gameId column and an insert-or-update.
 */
package com.zenlenix.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class StudentTestResultDao {
	private Dao<StudentTestResult, Integer> dao;

	public StudentTestResultDao(Context context) {
		DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
		try {
			dao = helper.getDao(StudentTestResult.class);
		} catch (SQLException e) {
			// Unlike APITestDao, a failure here is only printed and dao stays null.
			e.printStackTrace();
		}
	}

	public List<StudentTestResult> getAll() {
		List<StudentTestResult> list = null;
		try {
			list = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	public List<StudentTestResult> getByGameId(String gameId) {
		List<StudentTestResult> list = null;
		try {
			// Matches rows whose gameId column equals the argument exactly; returns null if the
			// query throws.
			list = dao.queryForEq("gameId", gameId);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	public void creatOrupdate(StudentTestResult studentTestResult) {
		try {
			dao.createOrUpdate(studentTestResult);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
