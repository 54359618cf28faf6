/*
 * Fragment activity base class that registers itself as the application's current activity on
 * resume and unregisters on pause.
 */
package com.obderex.austin.utils;

import android.support.v4.app.FragmentActivity;

import com.obderex.austin.MainApplication;

/** Base fragment activity: the application's current activity while resumed. */
public class DpsFragmentActivity extends FragmentActivity {
	@Override
	protected void onResume() {
		super.onResume();
		MainApplication.setCurrentActivity(this);
	}

	@Override
	protected void onPause() {
		// Cleared only while this activity is still the current one, so another activity's
		// registration stays.
		if (MainApplication.getCurrentActivity() == this) {
			MainApplication.setCurrentActivity(null);
		}
		super.onPause();
	}
}
