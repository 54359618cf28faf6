/*
 * State-changing folio download that is kept in the foliodownload table and tracked through its
 * folio, which it also has as its owner.
 */
package com.obderex.austin.library.operation;

import com.obderex.austin.model.Folio;
import com.j256.ormlite.table.DatabaseTable;

/** Downloads and installs a folio. */
@DatabaseTable(tableName = "foliodownload")
public class FolioDownload extends BaseFolioDownload<FolioDownloadProgress> {
	/**
	 * Used by ORMLite to build stored rows; the null folio leaves the operation without an owner.
	 */
	FolioDownload() {
		this(null);
	}

	public FolioDownload(Folio folio) {
		super(folio);
	}

	@Override
	protected void doWork() throws Throwable {
		throw new UnsupportedOperationException("downloads");
	}
}
