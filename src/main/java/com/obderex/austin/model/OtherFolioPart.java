package com.obderex.austin.model;

import com.obderex.austin.persistence.PersistenceManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import javax.inject.Inject;

/** A folio part that is neither an article nor a section. */
@DatabaseTable(tableName = "otherfoliopart")
public class OtherFolioPart extends FolioPart {
	@Inject static PersistenceManager _persistenceManager;

	public static Dao<OtherFolioPart, String> getDao() throws SQLException {
		return _persistenceManager.getDao(OtherFolioPart.class);
	}
}
