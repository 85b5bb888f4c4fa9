package com.sydabex.gpstracker.apps.mytracks.content;

import android.net.Uri;

import com.sydabex.gpstracker.apps.mytracks.IConstants;

/**
 * Names of the provider's tables, URIs and columns: the tracks, with their summary figures, and
 * the points recorded for each track.
 */
public final class TracksColumns {

	private TracksColumns() {
	}

	/** The tracks, one row per recording. */
	public static final Uri CONTENT_URI = Uri.parse("content://" + IConstants.AUTHORITY + "/tracks");

	/** The recorded locations; each row names its track in TRACKID. */
	public static final Uri POINTS_URI = Uri.parse("content://" + IConstants.AUTHORITY
			+ "/trackpoints");

	public static final String TABLE_NAME = "tracks";
	public static final String POINTS_TABLE_NAME = "trackpoints";

	// Columns of the tracks table. Times are in milliseconds, distances in metres and speeds in
	// metres per second.
	public static final String _ID = "_id";
	public static final String NAME = "name";
	public static final String DESCRIPTION = "description";
	public static final String CATEGORY = "category";
	public static final String STARTTIME = "starttime";
	public static final String TOTALTIME = "totaltime";
	public static final String MOVINGTIME = "movingtime";
	public static final String TOTALDISTANCE = "totaldistance";
	public static final String MAXSPEED = "maxspeed";
	public static final String AVGSPEED = "avgspeed";
	public static final String AVGMOVINGSPEED = "avgmovingspeed";

	// Columns of the trackpoints table, besides _ID.
	public static final String TRACKID = "trackid";
	public static final String LATITUDE = "latitude";
	public static final String LONGITUDE = "longitude";
	public static final String TIME = "time";
	public static final String SPEED = "speed";
}
