package com.obderex.austin.model;

import com.obderex.austin.utils.ModificationKey;
import com.j256.ormlite.field.DatabaseField;

/** A stored part of a folio; its folio's key also modifies it. */
public abstract class FolioPart extends ContentImpl {
	@DatabaseField(foreign = true, columnName = "folioId")
	private Folio _folio;

	public Folio getFolio() {
		return _folio;
	}

	void setFolio(Folio folio) {
		_folio = folio;
	}

	@Override
	public boolean validateKey(ModificationKey key) {
		return super.validateKey(key) || (_folio != null && _folio.validateKey(key));
	}
}
