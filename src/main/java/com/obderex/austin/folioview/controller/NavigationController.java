package com.obderex.austin.folioview.controller;

import android.net.Uri;

import com.obderex.austin.model.Folio;
import com.obderex.austin.signal.Signal;
import com.obderex.austin.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Moves the reader between articles and follows links, keeping a back stack. */
@Singleton
public class NavigationController {
	private final SignalFactory.SignalImpl<Void> _newPositionSavedSignal;
	private final SignalFactory.SignalImpl<Void> _navigatedBackSignal;
	private Folio _folio;

	@Inject
	public NavigationController(SignalFactory signalFactory) {
		_newPositionSavedSignal = signalFactory.createSignal();
		_navigatedBackSignal = signalFactory.createSignal();
	}

	public void setCurrentFolio(Folio folio) {
		_folio = folio;
	}

	public Signal<Void> getNewPositionSavedSignal() {
		return _newPositionSavedSignal;
	}

	public Signal<Void> getNavigatedBackSignal() {
		return _navigatedBackSignal;
	}

	public boolean canGoToPreviousReadingPosition() {
		throw new UnsupportedOperationException("reader");
	}

	public void goToLastSavedPosition() {
		throw new UnsupportedOperationException("reader");
	}

	public void gotoLibrary() {
		throw new UnsupportedOperationException("reader");
	}

	public void handleNavToUri(Uri uri) {
		throw new UnsupportedOperationException("reader");
	}

	public void handleGoToUri(Uri uri) {
		throw new UnsupportedOperationException("reader");
	}

	public void handleUri(Uri uri, boolean fromWebView) {
		throw new UnsupportedOperationException("reader");
	}
}
