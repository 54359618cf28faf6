package com.obderex.austin.analytics;

import com.obderex.austin.R;
import com.obderex.austin.debug.log.DpsLog;
import com.obderex.austin.debug.log.DpsLogCategory;
import com.obderex.austin.foliomodel.parser.OverlayType;
import com.obderex.austin.utils.PreferencesService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stand-in for the analytics backend: usage tracking that only logs each event, and only after the
 * user allowed tracking (the opt-in preference).
 */
@Singleton
public class TrackerService {
	@Inject
	PreferencesService _preferencesService;

	@Inject
	public TrackerService() {
	}

	public void trackURLClicks(String url, UrlDestination destination, String overlayId, OverlayType overlayType) {
		if (Boolean.TRUE.equals(_preferencesService.getBoolean(R.string.pref_key_usage_tracking))) {
			DpsLog.i(DpsLogCategory.WEBVIEW, "Tracked URL click %s to %s from overlay %s (%s)", url, destination, overlayId, overlayType);
		}
	}
}
