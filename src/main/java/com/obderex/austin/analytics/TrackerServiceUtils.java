/*
 * Asks the user, in a dialog that must be answered, whether usage tracking may run, and stores the
 * answer as a preference.
 */
package com.obderex.austin.analytics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.obderex.austin.R;
import com.obderex.austin.utils.PreferencesService;

import javax.inject.Inject;

/** The prompt that asks the user to allow usage tracking. */
public class TrackerServiceUtils {
	@Inject
	PreferencesService _preferencesService;

	@Inject
	public TrackerServiceUtils() {
	}

	public void showEnableUsageTrackerPrompt(Activity activity) {
		DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Both buttons share this listener: Yes stores true and No stores false under
				// pref_key_usage_tracking.
				_preferencesService.setBoolean(R.string.pref_key_usage_tracking, which == DialogInterface.BUTTON_POSITIVE);
			}
		};
		// The dialog is not cancelable, so it closes only through a button and an answer is always
		// written.
		new AlertDialog.Builder(activity)
				.setMessage(R.string.library_tracking_prompt)
				.setPositiveButton(android.R.string.yes, answer)
				.setNegativeButton(android.R.string.no, answer)
				.setCancelable(false)
				.show();
	}
}
