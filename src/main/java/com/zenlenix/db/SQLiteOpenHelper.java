package com.zenlenix.db;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.File;

/**
 * A helper class to manage database creation and version management. 数据库父类
 * <p>
 * You create a subclass implementing {@link #onCreate}, {@link #onUpgrade} and optionally
 * {@link #onOpen}, and this class takes care of opening the database if it exists, creating it if
 * it does not, and upgrading it as necessary. Transactions are used to make sure the database is
 * always in a sensible state.
 * <p>
 * The database files are kept in a directory on external storage.
 *
 *          &lt;p&gt;Note: this class assumes monotonically increasing version numbers for upgrades.&lt;/p&gt;
 */
public abstract class SQLiteOpenHelper {
	private static final String TAG = SQLiteOpenHelper.class.getSimpleName();
	/**
	 * Folder directly under the external storage root that holds every database file this helper
	 * opens.
	 */
	private static final String dbpath = "000upoc";
	private static final boolean DEBUG_STRICT_READONLY = false;
	private final Context mContext;
	private final String mName;
	private final SQLiteDatabase.CursorFactory mFactory;
	private final int mNewVersion;
	private final DatabaseErrorHandler mErrorHandler;

	private SQLiteDatabase mDatabase;
	private boolean mIsInitializing;
	private boolean mEnableWriteAheadLogging;

	// Make sure the database directory exists on external storage
	static {
		// Runs once, when the class loads. The result of mkdirs is not checked, so if it fails the
		// error only shows up later when a database is opened.
		File dir = new File(Environment.getExternalStorageDirectory() + "/" + dbpath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * Create a helper object to create, open, and/or manage a database. The database is not actually
	 * created or opened until one of getWritableDatabase or getReadableDatabase is called.
	 *
	 * @param context
	 *            to use to open or create the database
	 * @param name
	 *            of the database file, or null for an in-memory database
	 * @param factory
	 *            to use for creating cursor objects, or null for the default
	 * @param version
	 *            number of the database (starting at 1); if the database is older, onUpgrade will be
	 *            used to upgrade the database; if the database is newer, onDowngrade will be used to
	 *            downgrade the database
	 */
	public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		this(context, name, factory, version, null);
	}

	/**
	 * Create a helper object to create, open, and/or manage a database. The database is not actually
	 * created or opened until one of getWritableDatabase or getReadableDatabase is called.
	 * <p>
	 * Accepts input param: a concrete instance of DatabaseErrorHandler to be used to handle
	 * corruption when sqlite reports database corruption.
	 *
	 * @param context
	 *            to use to open or create the database
	 * @param name
	 *            of the database file, or null for an in-memory database
	 * @param factory
	 *            to use for creating cursor objects, or null for the default
	 * @param version
	 *            number of the database (starting at 1); if the database is older, onUpgrade will be
	 *            used to upgrade the database; if the database is newer, onDowngrade will be used to
	 *            downgrade the database
	 * @param errorHandler
	 *            the DatabaseErrorHandler to be used when sqlite reports database corruption, or null
	 *            to use the default error handler.
	 */
	public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
		// A new database file reports version 0, which means onCreate. So the target version must
		// be at least 1 for create and upgrade to be told apart.
		if (version < 1) {
			throw new IllegalArgumentException("Version must be >= 1, was " + version);
		}
		mContext = context;
		mName = name;
		mFactory = factory;
		mNewVersion = version;
		mErrorHandler = errorHandler;
	}

	/**
	 * Return the name of the SQLite database being opened, as given to the constructor.
	 */
	public String getDatabaseName() {
		return mName;
	}

	/**
	 * Enables or disables the use of write-ahead logging for the database.
	 *
	 * Write-ahead logging cannot be used with read-only databases so the value of this flag is ignored
	 * if the database is opened read-only.
	 *
	 * @param enabled
	 *            True if write-ahead logging should be enabled, false if it should be disabled.
	 *
	 * @see SQLiteDatabase#enableWriteAheadLogging()
	 */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	public void setWriteAheadLoggingEnabled(boolean enabled) {
		// Uses the same lock as getWritableDatabase, getReadableDatabase and close.
		synchronized (this) {
			if (mEnableWriteAheadLogging != enabled) {
				// Only an open, writable database is switched now. The flag is recorded either
				// way.
				if (mDatabase != null && mDatabase.isOpen() && !mDatabase.isReadOnly()) {
					if (enabled) {
						mDatabase.enableWriteAheadLogging();
					} else {
						mDatabase.disableWriteAheadLogging();
					}
				}
				mEnableWriteAheadLogging = enabled;
			}
		}
	}

	/**
	 * Create and/or open a database that will be used for reading and writing. The first time this is
	 * called, the database will be opened and {@link #onCreate}, {@link #onUpgrade} and/or
	 * {@link #onOpen} will be called.
	 *
	 * <p>
	 * Once opened successfully, the database is cached, so you can call this method every time you
	 * need to write to the database. (Make sure to call {@link #close} when you no longer need the
	 * database.) Errors such as bad permissions or a full disk may cause this method to fail, but
	 * future attempts may succeed if the problem is fixed.
	 * </p>
	 *
	 * <p class="caution">
	 * Database upgrade may take a long time, you should not call this method from the application main
	 * thread, including from
	 * {@link android.content.ContentProvider#onCreate ContentProvider.onCreate()}.
	 * </p>
	 *
	 * @throws SQLiteException
	 *             if the database cannot be opened for writing
	 * @return a read/write database object valid until {@link #close} is called
	 */
	public SQLiteDatabase getWritableDatabase() {
		synchronized (this) {
			Log.d("llong", getClass().getName() + ":getDatabaseLocked()");
			return getDatabaseLocked(true);
		}
	}

	/**
	 * Create and/or open a database. If the database cannot be opened, a fallback database file is
	 * opened instead.
	 *
	 * <p>
	 * Like {@link #getWritableDatabase}, once opened successfully, the database is cached, so you can
	 * call this method every time you need to write to the database. (Make sure to call {@link #close}
	 * when you no longer need the database.)
	 * </p>
	 *
	 * <p class="caution">
	 * Database upgrade may take a long time, you should not call this method from the application main
	 * thread, including from
	 * {@link android.content.ContentProvider#onCreate ContentProvider.onCreate()}.
	 * </p>
	 *
	 * @throws SQLiteException
	 *             if the database cannot be opened
	 * @return a database object valid until {@link #getWritableDatabase} or {@link #close} is called.
	 */
	public SQLiteDatabase getReadableDatabase() {
		synchronized (this) {
			return getDatabaseLocked(false);
		}
	}

	/**
	 * Callers must already hold the lock on this.
	 */
	private SQLiteDatabase getDatabaseLocked(boolean writable) {
		// Reuse the cached database unless it has been closed elsewhere, or a writable one is
		// requested and the cached one is read-only.
		if (mDatabase != null) {
			if (!mDatabase.isOpen()) {
				// Darn! The user closed the database by calling mDatabase.close().
				mDatabase = null;
			} else if (!writable || !mDatabase.isReadOnly()) {
				// The database is already open for business.
				return mDatabase;
			}
		}

		// The lock is reentrant, so this flag is what stops onCreate, onUpgrade or onOpen from
		// calling back into getDatabase on the same thread.
		if (mIsInitializing) {
			throw new IllegalStateException("getDatabase called recursively");
		}

		// db is non-null here only when an open read-only database is cached and a writable one
		// was requested.
		SQLiteDatabase db = mDatabase;
		try {
			mIsInitializing = true;

			if (db != null) {
				if (writable) {
					db.isReadOnly();
				}
			} else if (mName == null) {
				// A null name gives an in-memory database, and its contents are lost when it is
				// closed.
				db = SQLiteDatabase.create(null);
			} else {
				try {
					// For example, name "upoc.db" gives "<external storage>/000upoc/upoc.db".
					String dppath = Environment.getExternalStorageDirectory()+ File.separator+dbpath+File.separator+mName;
					Log.d("llong", getClass().getName() + ":dppath():"+dppath);
					db = SQLiteDatabase.openOrCreateDatabase(dppath, mFactory,
							mErrorHandler);

				} catch (SQLiteException ex) {
					// A failed writable request goes straight to the caller. Only readable
					// requests retry.
					if (writable) {
						throw ex;
					}
					Log.e(TAG, "Couldn't open " + mName + " for writing (will try read-only):", ex);

					// A failure on this second attempt is not caught and reaches the caller.
					String dppath = Environment.getExternalStorageDirectory()+ File.separator+dbpath+File.separator+mName;
					Log.d("llong", getClass().getName() + ":dppath():"+dppath);
					db = SQLiteDatabase.openOrCreateDatabase(dppath, mFactory,
							mErrorHandler);
				}
			}

			if (mEnableWriteAheadLogging && !db.isReadOnly()) {
				db.enableWriteAheadLogging();
			}

			// Connection settings must be in place before any schema change below runs.
			onConfigure(db);

			// Example: a fresh file at 0 with mNewVersion 1 runs onCreate and then setVersion(1).
			// A file already at 1 skips this block.
			final int version = db.getVersion();
			if (version != mNewVersion) {
				// A read-only connection cannot be migrated, so a version mismatch fails the open.
				if (db.isReadOnly()) {
					throw new SQLiteException(
							"Can't upgrade read-only database from version " +
									db.getVersion() + " to " + mNewVersion + ": " + mName);
				}

				// The schema change and setVersion share one transaction. If either throws, both
				// roll back and the next open retries from the old version.
				db.beginTransaction();
				try {
					if (version == 0) {
						onCreate(db);
					} else {
						// A file newer than mNewVersion goes to onDowngrade, which throws unless
						// overridden.
						if (version > mNewVersion) {
							onDowngrade(db, version, mNewVersion);
						} else {
							onUpgrade(db, version, mNewVersion);
						}
					}
					db.setVersion(mNewVersion);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}

			// onOpen always sees the final schema version.
			onOpen(db);

			if (db.isReadOnly()) {
				Log.w(TAG, "Opened " + mName + " in read-only mode");
			}

			// The database is cached only after every step above has succeeded.
			mDatabase = db;
			return db;
		} finally {
			// On any failure, a freshly opened database that was never cached is closed here. A
			// database that was already cached stays open.
			mIsInitializing = false;
			if (db != null && db != mDatabase) {
				db.close();
			}
		}
	}

	/**
	 * Close any open database object.
	 */
	public synchronized void close() {
		// Closing from inside onCreate, onUpgrade or onOpen is rejected.
		if (mIsInitializing) {
			throw new IllegalStateException("Closed during initialization");
		}

		if (mDatabase != null && mDatabase.isOpen()) {
			mDatabase.close();
			mDatabase = null;
		}
	}

	/**
	 * Called when the database is created for the first time. This is where the creation of tables and
	 * the initial population of the tables should happen.
	 *
	 * @param db
	 *            The database.
	 */
	public abstract void onCreate(SQLiteDatabase db);

	/**
	 * Called when the database needs to be upgraded. The implementation should use this method to
	 * drop tables, add tables, or do anything else it needs to upgrade to the new schema version.
	 *
	 * <p>
	 * This method executes within a transaction. If an exception is thrown, all changes will
	 * automatically be rolled back.
	 * </p>
	 *
	 * @param db
	 *            The database.
	 * @param oldVersion
	 *            The old database version.
	 * @param newVersion
	 *            The new database version.
	 */
	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	/**
	 * Called when the database needs to be downgraded. This is strictly similar to
	 * {@link #onUpgrade} method, but is called whenever current version is newer than requested one.
	 * However, this method is not abstract, so it is not mandatory for a customer to implement it. If
	 * not overridden, default implementation will reject downgrade and throws SQLiteException
	 *
	 * <p>
	 * This method executes within a transaction. If an exception is thrown, all changes will
	 * automatically be rolled back.
	 * </p>
	 *
	 * @param db
	 *            The database.
	 * @param oldVersion
	 *            The old database version.
	 * @param newVersion
	 *            The new database version.
	 */
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Because this is thrown inside the version transaction, nothing from the attempted
		// downgrade is kept.
		throw new SQLiteException("Can't downgrade database from version " +
				oldVersion + " to " + newVersion);
	}

	/**
	 * Called when the database has been opened. The implementation should check
	 * {@link SQLiteDatabase#isReadOnly} before updating the database.
	 * <p>
	 * This method is called after the database connection has been configured and after the database
	 * schema has been created, upgraded or downgraded as necessary. If the database connection must be
	 * configured in some way before the schema is created, upgraded, or downgraded, do it in
	 * {@link #onConfigure} instead.
	 * </p>
	 *
	 * @param db
	 *            The database.
	 */
	public void onOpen(SQLiteDatabase db) {}

	/**
	 * Called when the database connection is being configured, to enable or disable database
	 * features, set locale, and other connection-specific configuration options.
	 * <p>
	 * You can use this method to enable database features such as write-ahead logging or foreign key
	 * constraints. You can also use it to set localization options such as the database locale or
	 * collators. However, you cannot use this method to create tables or change the database schema,
	 * nor should you execute queries that change data.
	 * </p>
	 *
	 * @param db
	 *            The database.
	 *
	 * @see SQLiteDatabase#setForeignKeyConstraintsEnabled(boolean)
	 * @see SQLiteDatabase#enableWriteAheadLogging()
	 */
	public void onConfigure(SQLiteDatabase db) {}

}
