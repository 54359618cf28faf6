package com.obderex.austin.analytics.overlays;

import com.obderex.austin.debug.log.DpsLog;
import com.obderex.austin.debug.log.DpsLogCategory;

import javax.inject.Inject;

/** An overlay's usage tracker; it only writes the start to the debug log, nothing goes to analytics. */
public class OverlayTracker {
	@Inject
	public OverlayTracker() {
	}

	public void trackStart(boolean autoStart) {
		DpsLog.d(DpsLogCategory.WEBVIEW, "Overlay started (auto start %b)", autoStart);
	}
}
