/*
 * State-changing section update that is kept in the sectionupdate table; the section it works on
 * is also its owner.
 */
package com.obderex.austin.library.operation;

import com.obderex.austin.model.Section;
import com.j256.ormlite.table.DatabaseTable;

/** Downloads a newer version of an installed folio section. */
@DatabaseTable(tableName = "sectionupdate")
public class SectionUpdate extends BaseSectionDownload<DownloadProgress> {
	/**
	 * ORMLite builds stored rows through this constructor; with a null section the operation has
	 * no owner, so start skips owner registration.
	 */
	SectionUpdate() {
		this(null);
	}

	public SectionUpdate(Section section) {
		super(section);
	}

	@Override
	protected void doWork() throws Throwable {
		throw new UnsupportedOperationException("downloads");
	}
}
