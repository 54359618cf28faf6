/*
 * Creates the reader's HUD and folio controllers for an activity; only the HUD controller receives
 * the injected ThreadUtils.
 */
package com.obderex.austin.folioview.controller;

import android.app.Activity;

import com.obderex.austin.model.Folio;
import com.obderex.austin.utils.concurrent.ThreadUtils;

import javax.inject.Inject;

/** Makes the reader's view controllers for a folio. */
public class ViewControllerFactory {
	@Inject ThreadUtils _threadUtils;

	@Inject
	public ViewControllerFactory() {
	}

	public HudViewController createHudViewController(Activity activity, Folio folio) {
		return new HudViewController(activity, _threadUtils);
	}

	/**
	 * Each call returns a new controller subscribed to navigation and article signals; call its
	 * onDestroy when done.
	 */
	public FolioViewController createFolioController(Folio folio, Activity activity) {
		return new FolioViewController(folio, activity);
	}
}
