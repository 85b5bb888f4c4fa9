package com.sydabex.fitness.util;

import android.content.Context;
import android.media.MediaPlayer;

import garroVan.mutilMeida.MediaManager;

import java.util.TreeMap;

/**
 * Plays the tests' audio tracks from assets through MediaManager. Each track is registered under
 * a name with addMedia; a name whose track could not be loaded, or that was never played, is
 * ignored by pause and stop. A stopped or released track is loaded again on its next play.
 */
public class SFXManager {

	public static final String BLEEP_TEST_15M = "BleepTest15m";
	public static final String BLEEP_15M_PATH = "sfx/bleep test 15m.mp3";
	public static final String BLEEP_TEST_20M = "BleepTest20m";
	public static final String BLEEP_20M_PATH = "sfx/bleep test 20m.mp3";
	public static final String STEP_TEST = "StepTest3Min";
	public static final String STEP_TEST_PATH = "sfx/3 min step.mp3";
	public static final String CRUNCH_TEST = "CrunchTest";
	public static final String CRUNCH_TEST_PATH = "sfx/crunch.mp3";

	private MediaManager mediaManager;

	// name -> asset path, kept so a released track can be loaded again
	private TreeMap<String, String> paths = new TreeMap<String, String>();

	private TreeMap<String, MediaPlayer.OnCompletionListener> listeners = new TreeMap<String, MediaPlayer.OnCompletionListener>();

	// names whose player is loaded in mediaManager now
	private TreeMap<String, Boolean> loaded = new TreeMap<String, Boolean>();

	public SFXManager(Context context) {
		mediaManager = new MediaManager(context);
	}

	/**
	 * @return false if the asset could not be loaded.
	 */
	public boolean addMedia(String name, String assetPath) {
		paths.put(name, assetPath);
		return load(name);
	}

	private boolean load(String name) {
		String path = paths.get(name);
		boolean ok = path != null && mediaManager.addSound(name, path);
		if (ok) {
			loaded.put(name, true);
			if (listeners.containsKey(name))
				mediaManager.setOnCompletionListener(name, listeners.get(name));
		}
		return ok;
	}

	public void playMedia(String name) {
		if (loaded.containsKey(name) || load(name))
			mediaManager.play(name, false);
	}

	public void pauseMedia(String name) {
		if (loaded.containsKey(name))
			mediaManager.pause(name);
	}

	public void stopMedia(String name) {
		if (loaded.containsKey(name)) {
			mediaManager.stop(name);
			releaseMedia(name);
		}
	}

	public void releaseMedia(String name) {
		if (loaded.remove(name) != null)
			mediaManager.release(name);
	}

	public void setListener(String name, MediaPlayer.OnCompletionListener listener) {
		listeners.put(name, listener);
		if (loaded.containsKey(name))
			mediaManager.setOnCompletionListener(name, listener);
	}
}
