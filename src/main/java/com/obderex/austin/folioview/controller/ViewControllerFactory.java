package com.obderex.austin.folioview.controller;

import android.app.Activity;

import com.obderex.austin.model.Folio;

import javax.inject.Inject;

/** Makes the reader's view controllers for a folio. */
public class ViewControllerFactory {
	@Inject
	public ViewControllerFactory() {
	}

	public HudViewController createHudViewController(Activity activity, Folio folio) {
		throw new UnsupportedOperationException("reader");
	}

	public FolioViewController createFolioController(Folio folio, Activity activity) {
		throw new UnsupportedOperationException("reader");
	}
}
