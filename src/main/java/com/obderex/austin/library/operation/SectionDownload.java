/*
 * State-changing section download that is kept in the sectiondownload table; the section it works
 * on is also its owner.
 */
package com.obderex.austin.library.operation;

import com.obderex.austin.model.Section;
import com.j256.ormlite.table.DatabaseTable;

/** Downloads and installs a folio section. */
@DatabaseTable(tableName = "sectiondownload")
public class SectionDownload extends BaseSectionDownload<DownloadProgress> {
	/**
	 * ORMLite builds stored rows through this constructor; with a null section the operation has
	 * no owner, so start skips owner registration.
	 */
	SectionDownload() {
		this(null);
	}

	public SectionDownload(Section section) {
		super(section);
	}

	@Override
	protected void doWork() throws Throwable {
		throw new UnsupportedOperationException("downloads");
	}
}
