/*
 * An article of a folio, stored by ORMLite with its root directory, title and trust flag, while
 * the parsed tiles, the web overlays and a pending named anchor live only in memory. updateWith
 * checks the modification key, takes a parsed descriptor and reports the old and new tile lists on
 * the changed signal. The tile and overlay getters lock the same object, so a reader sees both
 * lists from the same update.
 */
package com.obderex.austin.model;

import com.obderex.austin.foliomodel.Tile;
import com.obderex.austin.foliomodel.WebviewOverlay;
import com.obderex.austin.model.vo.ArticleDescriptor;
import com.obderex.austin.persistence.PersistenceManager;
import com.obderex.austin.signal.Signal;
import com.obderex.austin.signal.SignalFactory;
import com.obderex.austin.signal.SignalFactory.SignalImpl;
import com.obderex.austin.utils.ModificationKey;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

/** An article of a folio, kept in its own directory. */
@DatabaseTable(tableName = "article")
public class Article extends FolioPart {
	@Inject static PersistenceManager _persistenceManager;
	@Inject static SignalFactory _signalFactory;

	/**
	 * DataType.SERIALIZABLE stores the File in Java-serialized form.
	 */
	@DatabaseField(columnName = "localRoot", dataType = DataType.SERIALIZABLE)
	private File _localRoot;
	@DatabaseField(columnName = "title")
	private String _title;
	@DatabaseField(columnName = "isTrustedContent")
	private boolean _isTrustedContent;

	private String _namedAnchor;
	// What the last parse of the article's Folio.xml gave; null before.
	private List<Tile> _tiles;
	private List<WebviewOverlay> _webOverlays;
	/**
	 * The signal is created from the static factory when the article is built, so static injection
	 * must already have run, including for the articles that ORMLite makes.
	 */
	private final SignalImpl<List<PropertyChange<Article>>> _changedSignal = _signalFactory.createSignal();

	/**
	 * ORMLite builds stored rows through this constructor.
	 */
	Article() {
	}

	Article(Folio folio, String id, File root) {
		setFolio(folio);
		_id = id;
		// The article's storage id extends the folio's: folio "f" and article "a1" give "f/a1".
		_localStorageId = folio.getLocalStorageId() + "/" + id;
		_localRoot = root;
	}

	public static Dao<Article, String> getDao() throws SQLException {
		return _persistenceManager.getDao(Article.class);
	}

	public void persist() throws SQLException {
		// createOrUpdate inserts the row or updates the row with the same id.
		getDao().createOrUpdate(this);
	}

	public File getRoot() {
		return _localRoot;
	}

	/** Takes the parsed descriptor, then fires "tiles" on the changed signal. */
	public void updateWith(ModificationKey key, ArticleDescriptor descriptor) {
		List<Tile> old;
		synchronized (this) {
			// The key is checked first, so a wrong key throws before any field changes.
			checkKey(key);
			old = _tiles;
			_title = descriptor.title;
			_isTrustedContent = descriptor.isTrustedContent;
			_tiles = descriptor.tiles;
			_webOverlays = descriptor.webOverlays;
		}
		// The signal is sent after the lock is released, so handlers run without holding the
		// article's lock; the old list is null on the first update.
		_changedSignal.dispatch(PropertyChange.createList(this, "tiles", old, descriptor.tiles));
	}

	public String getTitle() {
		return _title;
	}

	public synchronized List<Tile> getTiles() {
		return _tiles;
	}

	public synchronized List<WebviewOverlay> getWebOverlays() {
		return _webOverlays;
	}

	public Signal<List<PropertyChange<Article>>> getChangedSignal() {
		return _changedSignal;
	}

	public synchronized void setNamedAnchor(String anchor) {
		_namedAnchor = anchor;
	}

	public boolean isTrustedContent() {
		return _isTrustedContent;
	}

	/** The anchor to scroll to once, then null. */
	public synchronized String getAndResetNamedAnchor() {
		// The anchor is read and cleared under the lock, so only one caller gets it.
		String anchor = _namedAnchor;
		_namedAnchor = null;
		return anchor;
	}
}
