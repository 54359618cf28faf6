/*
 * Activity base class that registers itself as the application's current activity on resume and
 * unregisters on pause.
 */
package com.obderex.austin.utils;

import android.app.Activity;

import com.obderex.austin.MainApplication;

/** Base activity: the application's current activity while resumed. */
public class DpsActivity extends Activity {
	@Override
	protected void onResume() {
		super.onResume();
		MainApplication.setCurrentActivity(this);
	}

	@Override
	protected void onPause() {
		// Clears only its own registration.
		if (MainApplication.getCurrentActivity() == this) {
			MainApplication.setCurrentActivity(null);
		}
		super.onPause();
	}
}
