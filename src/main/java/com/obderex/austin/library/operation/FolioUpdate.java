/*
 * State-changing folio update that is kept in the folioupdate table and tracked through its folio,
 * which it also has as its owner.
 */
package com.obderex.austin.library.operation;

import com.obderex.austin.model.Folio;
import com.j256.ormlite.table.DatabaseTable;

/** Downloads a newer version of an installed folio. */
@DatabaseTable(tableName = "folioupdate")
public class FolioUpdate extends BaseFolioDownload<FolioDownloadProgress> {
	/**
	 * Used by ORMLite to build stored rows; the null folio leaves the operation without an owner.
	 */
	FolioUpdate() {
		this(null);
	}

	public FolioUpdate(Folio folio) {
		super(folio);
	}

	@Override
	protected void doWork() throws Throwable {
		throw new UnsupportedOperationException("downloads");
	}
}
