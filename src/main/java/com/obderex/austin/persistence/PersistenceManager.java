package com.obderex.austin.persistence;

import com.j256.ormlite.dao.Dao;

import dagger.Lazy;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Gives the entities' DAOs; the database helper opens on first use. */
@Singleton
public class PersistenceManager {
	@Inject Lazy<ApplicationOpenHelper> _openHelper;

	@Inject
	public PersistenceManager() {
	}

	public <D extends Dao<T, ?>, T> D getDao(Class<T> type) throws SQLException {
		return _openHelper.get().getDao(type);
	}
}
