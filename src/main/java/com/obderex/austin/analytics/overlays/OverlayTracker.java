package com.obderex.austin.analytics.overlays;

import com.obderex.austin.debug.log.DpsLog;
import com.obderex.austin.debug.log.DpsLogCategory;

import javax.inject.Inject;

/** Tracks an overlay's use; the analytics backend is a stand-in that logs it. */
public class OverlayTracker {
	@Inject
	public OverlayTracker() {
	}

	public void trackStart(boolean autoStart) {
		DpsLog.d(DpsLogCategory.WEBVIEW, "Overlay started (auto start %b)", autoStart);
	}
}
