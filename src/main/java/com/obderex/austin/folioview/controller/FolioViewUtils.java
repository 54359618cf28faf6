/*
 * Gives the injector a static slot for the shared folio view model, along with an injectable
 * constructor.
 */
package com.obderex.austin.folioview.controller;

import com.obderex.austin.folioview.model.FolioViewModel;

import javax.inject.Inject;

/** Helpers for the folio view. */
public class FolioViewUtils {
	@Inject static FolioViewModel _folioViewModel;

	@Inject
	public FolioViewUtils() {
	}
}
