package com.obderex.austin.folioview.controller;

/** Shows and auto-hides the reader's action bar. */
public class HudViewController {
	public void hideHud() {
		throw new UnsupportedOperationException("reader");
	}

	public void showHud() {
		throw new UnsupportedOperationException("reader");
	}

	public boolean hudIsVisible() {
		throw new UnsupportedOperationException("reader");
	}

	public void startHudTimer() {
		throw new UnsupportedOperationException("reader");
	}
}
