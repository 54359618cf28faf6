package com.obderex.austin.folioview.controller;

import android.view.View;

/** Owns the folio view: the current article's tiles and the contents drawer. */
public class FolioViewController {
	/** The FolioDrawerLayout at the root of the folio view. */
	public View getView() {
		throw new UnsupportedOperationException("reader");
	}

	public void onDestroy() {
		throw new UnsupportedOperationException("reader");
	}
}
