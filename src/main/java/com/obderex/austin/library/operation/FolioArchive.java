/*
 * State-changing operation that removes a folio's downloaded content; it is owned by its folio, so
 * Operation.start registers it with that folio before its work runs.
 */
package com.obderex.austin.library.operation;

import com.obderex.austin.model.Folio;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import javax.inject.Inject;

/** Removes a folio's downloaded content. */
@DatabaseTable(tableName = "folioarchive")
public class FolioArchive extends Operation<Void> {
	@Inject static DownloadManager _downloadManager;

	@DatabaseField(foreign = true, columnName = "folioId")
	private Folio _folio;

	/**
	 * ORMLite builds stored rows through this constructor; with a null folio the operation has no
	 * owner, so start skips owner registration.
	 */
	FolioArchive() {
		this(null);
	}

	public FolioArchive(Folio folio) {
		super(true);
		_folio = folio;
		setOwner(folio);
	}

	@Override
	protected void doWork() throws Throwable {
		throw new UnsupportedOperationException("archive");
	}
}
