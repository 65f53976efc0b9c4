/*
 * Wraps one named libGDX Preferences store. Getters fall back to the given default, and each
 * setter writes and flushes at once, so values persist without a separate save step.
 */
package com.daldanor.goadventure.endless;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Named libGDX Preferences, flushed on each save.
 */
public class DataManager {
	private final Preferences prefs;

	public DataManager(String prefName) {
		prefs = Gdx.app.getPreferences(prefName);
	}

	public int getInt(String key, int defValue) {
		return prefs.getInteger(key, defValue);
	}

	public void saveInt(String key, int value) {
		prefs.putInteger(key, value).flush();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void setBoolean(String key, boolean value) {
		prefs.putBoolean(key, value).flush();
	}
}
