package com.obderex.austin.model;

import com.obderex.austin.model.vo.ArticleDescriptor;
import com.obderex.austin.persistence.PersistenceManager;
import com.obderex.austin.utils.ModificationKey;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.sql.SQLException;

import javax.inject.Inject;

/** An article of a folio, kept in its own directory. */
@DatabaseTable(tableName = "article")
public class Article extends FolioPart {
	@Inject static PersistenceManager _persistenceManager;

	@DatabaseField(columnName = "localRoot", dataType = DataType.SERIALIZABLE)
	private File _localRoot;
	@DatabaseField(columnName = "title")
	private String _title;
	@DatabaseField(columnName = "isTrustedContent")
	private boolean _isTrustedContent;

	private String _namedAnchor;

	public static Dao<Article, String> getDao() throws SQLException {
		return _persistenceManager.getDao(Article.class);
	}

	public void persist() throws SQLException {
		getDao().createOrUpdate(this);
	}

	public void unpersist() throws SQLException {
		getDao().delete(this);
	}

	public File getRoot() {
		return _localRoot;
	}

	public synchronized void updateWith(ModificationKey key, ArticleDescriptor descriptor) {
		checkKey(key);
		_title = descriptor.title;
		_isTrustedContent = descriptor.isTrustedContent;
	}

	public boolean isTrustedContent() {
		return _isTrustedContent;
	}

	/** The anchor to scroll to once, then null. */
	public synchronized String getAndResetNamedAnchor() {
		String anchor = _namedAnchor;
		_namedAnchor = null;
		return anchor;
	}
}
