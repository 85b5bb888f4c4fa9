package com.sydabex.gpstracker.apps.mytracks;

public interface IConstants {

	public static final String TAG = "GPSTracks";

    public static final String SDCARD_TOP_DIR = "GPSTracks";

    // Request codes for calling other activities.
    public static final int GET_LOGIN = 0;
    public static final int GET_MAP = 1;
    /**
     * Also used as the result code returned by TrackListActivity.
     */
    public static final int SHOW_TRACK = 2;
    public static final int AUTHENTICATE_TO_MY_MAPS = 3;
    public static final int AUTHENTICATE_TO_FUSION_TABLES = 4;
    public static final int AUTHENTICATE_TO_DOCLIST = 5;
    public static final int AUTHENTICATE_TO_TRIX = 6;
    public static final int SHARE_GPX_FILE = 7;
    public static final int SHARE_KML_FILE = 8;
    public static final int SHARE_CSV_FILE = 9;
    public static final int SHARE_TCX_FILE = 10;
    public static final int SAVE_GPX_FILE = 11;
    public static final int SAVE_KML_FILE = 12;
    public static final int SAVE_CSV_FILE = 13;
    public static final int SAVE_TCX_FILE = 14;
    public static final int SHOW_WAYPOINT = 15;
    public static final int WELCOME = 16;
    
    /**
     * Menu ids reuse the numbers of the request codes. That is harmless because the two are never
     * compared with each other.
     */
    public static final int MENU_MY_LOCATION = 1;
    public static final int MENU_TOGGLE_LAYERS = 2;
    public static final int MENU_CHART_SETTINGS = 3;
    public static final int MENU_CURRENT_SEGMENT = 4;

    public static final String ACCOUNT_TYPE = "com.google";

    // Smoothing factors for the chart value arrays.
    public static final int ELEVATION_SMOOTHING_FACTOR = 25;
    public static final int DISTANCE_SMOOTHING_FACTOR = 25;
    public static final int SPEED_SMOOTHING_FACTOR = 25;
    public static final int GRADE_SMOOTHING_FACTOR = 5;

    // The authority for the provider
    public static final String AUTHORITY = "com.sydabex.gpstracker";

    // MyTracks constants
    // Maximum number of points to display for a track
    public static final int MAX_DISPLAYED_TRACK_POINTS = 10000;

    // Target number of points to display for a track when auto-downsampling
    public static final int TARGET_DISPLAYED_TRACK_POINTS = 5000;

    // Maximum number of waypoints to display
    public static final int MAX_DISPLAYED_WAYPOINTS_POINTS = 128;
    // Max number of points to load
    public static final int MAX_LOADED_TRACK_POINTS = 20000;
    // Maximum number of points to load in a single batch
    public static final int MAX_LOADED_TRACK_POINTS_PER_BATCH = 1000;
    // Max number of waypoints to load
    public static final int MAX_LOADED_WAYPOINTS_POINTS = 10000;
    /**
     * Prefixed with the package name so the extra key stays unique across apps.
     */
    public static final String RESUME_TRACK_EXTRA_NAME =
        "com.sydabex.gpstracker.RESUME_TRACK";
    // Maximum age in ms of a network location
    public static final long MAX_NETWORK_AGE_MS = 10 * 60 * 1000;
    // the maximum time difference in ms to consider a new location to be valid
    public static final long MAX_LOCATION_AGE_MS = 60 * 1000;
    // The maximum acceleration we believe
    public static final double MAX_ACCELERATION = 0.02;
    // The maximum speed in m/s that still counts as no movement
    public static final double MAX_NO_MOVEMENT_SPEED = 0.224;
    // The maximum distance that still counts as no movement
    public static final double MAX_NO_MOVEMENT_DISTANCE = 2;
    // Menu Ids for sharing tracks.
    public static final int MENU_SHARE_LINK = 200;
    /**
     * Share and save ids sit in the 200 range, clear of the 100-104 track ids below, so one menu
     * can hold both.
     */
    public static final int MENU_SHARE_GPX_FILE = 201;
    public static final int MENU_SHARE_KML_FILE = 202;
    public static final int MENU_SHARE_CSV_FILE = 203;
    public static final int MENU_SHARE_TCX_FILE = 204;
    public static final int MENU_WRITE_TO_SD_CARD = 205;
    public static final int MENU_SAVE_GPX_FILE = 206;
    public static final int MENU_SAVE_KML_FILE = 207;
    public static final int MENU_SAVE_CSV_FILE = 208;
    public static final int MENU_SAVE_TCX_FILE = 209;
    public static final int MENU_CLEAR_MAP = 210;

    public static final int MENU_EDIT = 100;

    public static final int MENU_DELETE = 101;

    public static final int MENU_SEND_TO_GOOGLE = 102;

    public static final int MENU_SHARE = 103;

    public static final int MENU_SHOW = 104;

}
