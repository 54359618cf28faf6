package com.obderex.austin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obderex.austin.MainApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

/** The app's default preferences, keyed by the text of a string resource. */
@Singleton
public class PreferencesService {
	@Inject
	public PreferencesService() {
	}

	/** The stored value, or null while unset. */
	public Boolean getBoolean(int keyResId) {
		Context context = MainApplication.getAppContext();
		String key = context.getString(keyResId);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.contains(key) ? preferences.getBoolean(key, false) : null;
	}

	public void setBoolean(int keyResId, boolean value) {
		Context context = MainApplication.getAppContext();
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(context.getString(keyResId), value).apply();
	}
}
