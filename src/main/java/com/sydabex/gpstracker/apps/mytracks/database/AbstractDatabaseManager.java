package com.sydabex.gpstracker.apps.mytracks.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database that a subclass describes. The tables are created from
 * getSQLCreateTables() on first use; a new version drops getTableNames() and creates them again.
 */
public abstract class AbstractDatabaseManager {

	private final SQLiteOpenHelper helper;

	private final boolean allowWrite;

	protected AbstractDatabaseManager(Context ctx, boolean allowWrite) {
		this.allowWrite = allowWrite;
		helper = new SQLiteOpenHelper(ctx, getDatabaseName(), null, getDatabaseVersion()) {

			@Override
			public void onCreate(SQLiteDatabase db) {
				for (String sql : getSQLCreateTables()) {
					db.execSQL(sql);
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				for (String table : getTableNames()) {
					db.execSQL("DROP TABLE IF EXISTS " + table);
				}
				onCreate(db);
			}
		};
	}

	public abstract String getDatabaseName();

	public abstract int getDatabaseVersion();

	/**
	 * @return the statements that create every table
	 */
	public abstract String[] getSQLCreateTables();

	/**
	 * @return the names of the tables that getSQLCreateTables() creates
	 */
	public abstract String[] getTableNames();

	/**
	 * Opens the database on first call. A manager built without write access gets it through
	 * SQLiteOpenHelper.getReadableDatabase().
	 */
	public SQLiteDatabase getDatabase() {
		return allowWrite ? helper.getWritableDatabase() : helper.getReadableDatabase();
	}
}
