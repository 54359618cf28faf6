/*
 * Reads the current screen orientation from the application's configuration. It sets an activity's
 * requested orientation either from a SupportedOrientations value or from the screenOrientation
 * its manifest entry declares.
 */
package com.obderex.austin.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.obderex.austin.MainApplication;
import com.obderex.austin.debug.log.DpsLog;
import com.obderex.austin.debug.log.DpsLogCategory;
import com.obderex.austin.foliomodel.SupportedOrientations;
import com.obderex.austin.model.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Device orientation. */
@Singleton
public class DeviceUtils {
	@Inject
	public DeviceUtils() {
	}

	public Orientation getCurrentOrientation() {
		int orientation = MainApplication.getAppContext().getResources().getConfiguration().orientation;
		// Any configuration other than landscape, including an undefined one, reports PORTRAIT.
		return orientation == Configuration.ORIENTATION_LANDSCAPE ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
	}

	/**
	 * Requests the orientations allowed; with allowFlip the sensor may also turn the screen upside
	 * down within them. NONE leaves the request unchanged.
	 */
	public void setRequestedOrientation(Activity activity, SupportedOrientations orientations, boolean allowFlip) {
		// No default branch: a value that matches no case, such as NONE, leaves the activity's
		// request as it was.
		switch (orientations) {
		case PORTRAIT_ONLY:
			activity.setRequestedOrientation(allowFlip ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case LANDSCAPE_ONLY:
			activity.setRequestedOrientation(allowFlip ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case BOTH:
			// FULL_SENSOR lets the sensor choose any of the four rotations.
			activity.setRequestedOrientation(allowFlip ? ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR : ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			break;
		}
	}

	/** Applies the screenOrientation the manifest gives the activity. */
	public void setOrientationFromManifestLock(Activity activity) {
		try {
			ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
			activity.setRequestedOrientation(info.screenOrientation);
		} catch (PackageManager.NameNotFoundException e) {
			// When the activity's entry is not found, the error is logged and the request is left
			// unchanged.
			DpsLog.e(DpsLogCategory.ACTIVITY, e);
		}
	}
}
