/*
 * Reads and writes int and string settings by key in the private SharedPreferences file
 * FitAppConfig; each put commits its single change at once, so a later get sees it.
 */
package com.sydabex.fitness.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application's settings, kept in one private SharedPreferences file.
 */
public class ConfigManager {

	public static final String PREFS_NAME = "FitAppConfig";

	private SharedPreferences prefs;

	public ConfigManager(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public int getInt(String key, int defValue) {
		// defValue comes back when nothing is stored under the key.
		return prefs.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
}
