package com.sydabex.gpstracker.apps.mytracks.database;

import android.content.Context;

/**
 * Database Manager
 */
public class TrackerDatabaseManager extends AbstractDatabaseManager {

	private static TrackerDatabaseManager databaseManager = null;

	/* the database version number */
	public static final int DATABASE_VERSION = 1;

	public static final String DATABASE_NAME = "gps_tracker.db";

	public static final String TAG = TrackerDatabaseManager.class.getSimpleName();

	/**
	 * Created on the first call and reused afterwards, so the ctx passed to later calls is
	 * ignored.
	 */
	public static TrackerDatabaseManager getWriteableInstance(Context ctx) {
		if(databaseManager == null){
			databaseManager = new TrackerDatabaseManager(ctx, true);
		}
		return databaseManager;
	}

	/**
	 * Unlike the writable one, a new read-only manager is built on every call and never cached.
	 */
	public static TrackerDatabaseManager getReadableInstance(Context ctx) {
		return new TrackerDatabaseManager(ctx, false);
	}

	protected TrackerDatabaseManager(Context ctx, boolean allowWrite) {
		super(ctx, allowWrite);
	}

	@Override
	public String getDatabaseName() {
		return DATABASE_NAME;
	}

	@Override
	public int getDatabaseVersion() {
		return DATABASE_VERSION;
	}

	@Override
	public String[] getSQLCreateTables() {
		// Times in ms, distances in m, speeds in m/s. A track starts with empty texts and zero
		// figures, so the history screens can read a track that is still recording.
		return new String[] {
				"CREATE TABLE tracks (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ " name TEXT DEFAULT '', description TEXT DEFAULT '',"
						+ " category TEXT DEFAULT '', starttime INTEGER DEFAULT 0,"
						+ " totaltime INTEGER DEFAULT 0, movingtime INTEGER DEFAULT 0,"
						+ " totaldistance REAL DEFAULT 0, maxspeed REAL DEFAULT 0,"
						+ " avgspeed REAL DEFAULT 0, avgmovingspeed REAL DEFAULT 0)",
				"CREATE TABLE trackpoints (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ " trackid INTEGER NOT NULL, latitude REAL, longitude REAL,"
						+ " time INTEGER, speed REAL)" };
	}

	@Override
	public String[] getTableNames() {
		return new String[] { "tracks", "trackpoints" };
	}
}
