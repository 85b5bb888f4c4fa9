package com.sydabex.gpstracker.apps.mytracks;

import android.app.Application;

import com.sydabex.gpstracker.apps.mytracks.content.TrackDataHub;

/**
 * 
 * Global Application class
 * 
 */
public class MyTracksApplication extends Application {

	// Single shared instance of TrackDataHub
	private TrackDataHub trackDataHub;

	/**
	 * 
	 * Gets the shared TrackDataHub object.
	 * 
	 * @return the shared TrackDataHub object
	 */
	public synchronized TrackDataHub getTrackDataHub() {
		// Created lazily on first use. Synchronization makes concurrent callers get the same
		// single instance.
		if (trackDataHub == null) {
			// The application context outlives any activity, so the hub holds no reference to a
			// screen.
			trackDataHub = TrackDataHub.newInstance(getApplicationContext());
		}
		return trackDataHub;
	}

}
