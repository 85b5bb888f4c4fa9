/*
 * Serves the tracks table and the track points table through two content URIs, which getTable maps
 * to table names. Every operation resolves its table that way first, so an unknown URI throws
 * IllegalArgumentException before the database is touched. onCreate keeps one writable database
 * manager, and each call fetches the database from it. Projections, selections, arguments and sort
 * orders go to SQLite unchanged, and queries use no grouping.
 */
package com.sydabex.gpstracker.apps.mytracks.content;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.sydabex.gpstracker.apps.mytracks.IConstants;
import com.sydabex.gpstracker.apps.mytracks.database.TrackerDatabaseManager;

/**
 * Content provider for the tracks (TracksColumns.CONTENT_URI) and their points
 * (TracksColumns.POINTS_URI), kept in gps_tracker.db. Selections and their arguments are passed to
 * SQLite as given.
 */
public class MyTracksProvider extends ContentProvider {

	private static final int TRACKS = 1;
	private static final int POINTS = 2;

	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		URI_MATCHER.addURI(IConstants.AUTHORITY, "tracks", TRACKS);
		URI_MATCHER.addURI(IConstants.AUTHORITY, "trackpoints", POINTS);
	}

	private TrackerDatabaseManager databaseManager;

	@Override
	public boolean onCreate() {
		databaseManager = TrackerDatabaseManager.getWriteableInstance(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		// Both tables are served as lists of rows, so each gets a cursor.dir type. Any URI other
		// than tracks that gets this far is the point list, because getTable has already thrown
		// for unknown URIs.
		if (getTable(uri).equals(TracksColumns.TABLE_NAME)) {
			return "vnd.android.cursor.dir/vnd.sydabex.track";
		}
		return "vnd.android.cursor.dir/vnd.sydabex.trackpoint";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return getDatabase().query(getTable(uri), projection, selection, selectionArgs, null, null,
				sortOrder);
	}

	/**
	 * @return the URI of the new row: the table's URI with the row id appended
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = getDatabase().insert(getTable(uri), null, values);
		// SQLiteDatabase.insert returns -1 when the row cannot be added, so the failure is thrown
		// rather than being returned as a URI ending in -1.
		if (id < 0) {
			throw new SQLException("Failed to insert a row into " + uri);
		}
		// For example, a new track with row id 7 gives the tracks URI followed by /7, and
		// ContentUris.parseId on that URI gives back 7.
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return getDatabase().update(getTable(uri), values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return getDatabase().delete(getTable(uri), selection, selectionArgs);
	}

	private SQLiteDatabase getDatabase() {
		return databaseManager.getDatabase();
	}

	private static String getTable(Uri uri) {
		switch (URI_MATCHER.match(uri)) {
		case TRACKS:
			return TracksColumns.TABLE_NAME;
		case POINTS:
			return TracksColumns.POINTS_TABLE_NAME;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}
}
