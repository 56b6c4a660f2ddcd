/*
 * Stores and reads RongYunUser rows through an ORMLite Dao taken from a database helper chosen by
 * the running app's package name. Read methods return null when a query throws, and write methods
 * only print the exception, so callers never see a SQLException.
 */
package io.rong.app;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class RongYunUserDao {

	private Dao<RongYunUser, Integer> dao;

	@SuppressWarnings("unchecked")
	public RongYunUserDao(Context ctt) {
		OrmLiteSqliteOpenHelper helper = null;
		try {
			if ("com.drasato.upoc.teacher".equals(ctt.getPackageName()))
				helper = OpenHelperManager.getHelper(ctt,
						(Class<OrmLiteSqliteOpenHelper>) Class
								.forName("com.drasato.upoc.teacher.db.DatabaseHelper"));
			else if ("com.drasato.ucan".equals(ctt.getPackageName()))
				helper = OpenHelperManager.getHelper(ctt,
						(Class<OrmLiteSqliteOpenHelper>) Class
								.forName("com.drasato.ucan.db.DatabaseHelper"));
			else if ("com.drasato.upoc.assistant".equals(ctt.getPackageName()))
				helper = OpenHelperManager.getHelper(ctt,
						(Class<OrmLiteSqliteOpenHelper>) Class
								.forName("com.drasato.upoc.assistant.db.DatabaseHelper"));

			dao = helper.getDao(RongYunUser.class);

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<RongYunUser> get() {
		try {
			return dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public RongYunUser getById(String id) {
		try {
			// queryForEq matches the "id" column; only the first match is returned, and an empty
			// result gives null.
			List<RongYunUser> user = dao.queryForEq("id", id);
			if (user != null && user.size() > 0)
				return user.get(0);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void add(final List<RongYunUser> users) {

		try {
			// The loop runs as a single batch task; createOrUpdate updates a row whose id already
			// exists, and a failure on any user ends the batch.
			dao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					for (RongYunUser user : users) {
						dao.createOrUpdate(user);
					}
					return null;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void add(RongYunUser user) {
		try {
			dao.createOrUpdate(user);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
