package com.obderex.austin.folioview.model;

import com.obderex.austin.foliomodel.SupportedOrientations;
import com.obderex.austin.model.Folio;
import com.obderex.austin.model.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

/** The reader's state: the open folio and the orientation it is laid out in. */
@Singleton
public class FolioViewModel {
	private Folio _currentFolio;
	private Orientation _currentOrientation;

	@Inject
	public FolioViewModel() {
	}

	public Folio getCurrentFolio() {
		return _currentFolio;
	}

	public void setCurrentFolio(Folio folio) {
		_currentFolio = folio;
	}

	/** The orientations the current folio allows. */
	public SupportedOrientations getOrientationToRequest() {
		return _currentFolio.getOrientations();
	}

	public Orientation getCurrentOrientation() {
		return _currentOrientation;
	}

	public void setCurrentOrientation(Orientation orientation) {
		_currentOrientation = orientation;
	}
}
