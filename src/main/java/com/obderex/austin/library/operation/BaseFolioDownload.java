package com.obderex.austin.library.operation;

import com.obderex.austin.model.Folio;
import com.j256.ormlite.field.DatabaseField;

import javax.inject.Inject;

/** A state-changing download into a folio; the download manager keeps track of it. */
public abstract class BaseFolioDownload<T> extends Operation<T> {
	@Inject static DownloadManager _downloadManager;

	@DatabaseField(foreign = true, columnName = "folioId")
	private Folio _folio;

	BaseFolioDownload(Folio folio) {
		super(true);
		_folio = folio;
		setOwner(folio);
	}

	public Folio getFolio() {
		return _folio;
	}
}
