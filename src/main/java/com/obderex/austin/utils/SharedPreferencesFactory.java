/*
 * Opens named SharedPreferences files through the application context, so callers need no Context
 * of their own and one injected instance serves the whole graph.
 */
package com.obderex.austin.utils;

import android.content.SharedPreferences;

import com.obderex.austin.MainApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Gives the application's shared preferences files. */
@Singleton
public class SharedPreferencesFactory {
	@Inject
	public SharedPreferencesFactory() {
	}

	public SharedPreferences getSharedPreferences(String name, int mode) {
		return MainApplication.getAppContext().getSharedPreferences(name, mode);
	}
}
