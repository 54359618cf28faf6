/*
 * Base of the section download operations: each one is state-changing and owned by its section, so
 * Operation.start registers it with that section before any of its work runs.
 */
package com.obderex.austin.library.operation;

import com.obderex.austin.model.Section;
import com.obderex.austin.persistence.PersistenceManager;
import com.j256.ormlite.field.DatabaseField;

import javax.inject.Inject;

/** A state-changing download into a folio section. */
public abstract class BaseSectionDownload<T> extends Operation<T> {
	@Inject static PersistenceManager _persistenceManager;

	/**
	 * ORMLite stores only the section's id in the sectionId column.
	 */
	@DatabaseField(foreign = true, columnName = "sectionId")
	private Section _section;

	BaseSectionDownload(Section section) {
		super(true);
		_section = section;
		setOwner(section);
	}
}
