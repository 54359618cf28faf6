/*
 * Maps a folio section to the "section" table; getDao reads the class's static injected
 * persistence manager, which must be set before the first call.
 */
package com.obderex.austin.model;

import com.obderex.austin.persistence.PersistenceManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import javax.inject.Inject;

/** A section of a folio. */
@DatabaseTable(tableName = "section")
public class Section extends FolioPart {
	@Inject static PersistenceManager _persistenceManager;

	public static Dao<Section, String> getDao() throws SQLException {
		return _persistenceManager.getDao(Section.class);
	}
}
