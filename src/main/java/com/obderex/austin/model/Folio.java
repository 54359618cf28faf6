/*
 * Represents one folio as a row of the "folio" table, mapped by ORMLite, with its articles in a
 * list and in a map keyed by local storage id. A folio built from a descriptor holds its articles
 * at once. One loaded by ORMLite through the no-argument constructor fetches them from the article
 * table on the first getArticles or getPartsMap call. persist writes the folio row and then each
 * held article. unpersist deletes the folio's row. Writers pass a ModificationKey, and validateKey
 * also accepts the library model's key.
 */
package com.obderex.austin.model;

import com.obderex.austin.debug.log.DpsLog;
import com.obderex.austin.debug.log.DpsLogCategory;
import com.obderex.austin.foliomodel.SupportedOrientations;
import com.obderex.austin.library.model.LibraryModel;
import com.obderex.austin.library.operation.BaseFolioDownload;
import com.obderex.austin.model.vo.FolioDescriptor;
import com.obderex.austin.persistence.PersistenceManager;
import com.obderex.austin.utils.ModificationKey;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import dagger.Lazy;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/** A magazine issue in the library; the library's current key modifies it too. */
@DatabaseTable(tableName = "folio")
public class Folio extends ContentImpl {
	/**
	 * Static and injected once for the class; getDao, persist and unpersist all go through it, so
	 * it must be set before any of them runs.
	 */
	@Inject static PersistenceManager _persistenceManager;
	/**
	 * Lazy, so the library model is built only on the first validateKey that the folio's own key
	 * check fails.
	 */
	@Inject static Lazy<LibraryModel> _libraryModel;

	@DatabaseField(columnName = "productId")
	private String _productId;
	@DatabaseField(columnName = "title")
	private String _title;
	@DatabaseField(columnName = "folioNumber")
	private String _folioNumber;
	@DatabaseField(columnName = "publicationDate")
	private Date _date;
	@DatabaseField(columnName = "isFree")
	private boolean _isFree;
	@DatabaseField(columnName = "price")
	private String _price;
	@DatabaseField(columnName = "coverUrl")
	private String _coverUrl;
	@DatabaseField(columnName = "isStage")
	private boolean _isStage;
	@DatabaseField(columnName = "entitlementType")
	private String _entitlementType;
	@DatabaseField(columnName = "subscriberId")
	private String _subscriberId;
	@DatabaseField(columnName = "subscriberType")
	private String _subscriberType;
	@DatabaseField(columnName = "installedVersion")
	private int _installedVersion = -1;
	@DatabaseField(columnName = "isViewable")
	private boolean _isViewable;
	@DatabaseField(columnName = "shouldPersist")
	private boolean _shouldPersist;
	@DatabaseField(columnName = "volumeId")
	private String _volumeId;

	@DatabaseField(columnName = "isRightBinding")
	private boolean _isRightBinding;
	@DatabaseField(columnName = "orientations")
	private SupportedOrientations _orientations = SupportedOrientations.BOTH;
	/**
	 * -1 matches ScrollPosition.BEGINNING, so a new folio reports its beginning until
	 * setScrollPosition stores an index.
	 */
	@DatabaseField(columnName = "focusIndex")
	private int _focusIndex = -1;
	// A stored folio reads its articles from the article table on first use.
	private boolean _loadArticles;
	private final List<Article> _articles = new ArrayList<Article>();
	/**
	 * Holds the same articles as the list, keyed by local storage id; an id seen twice replaces
	 * the earlier map entry while the list keeps both.
	 */
	private final Map<String, FolioPart> _partsMap = new HashMap<String, FolioPart>();

	/**
	 * ORMLite uses this constructor to rebuild a stored folio; only this constructor turns on the
	 * lazy article load, so the others start with exactly the articles they add.
	 */
	Folio() {
		_loadArticles = true;
	}

	public Folio(String id) {
		_id = id;
		_localStorageId = id;
	}

	/**
	 * A folio as its own Folio.xml gives it (articles in display order, each in
	 * folioDir/articleId); kept in the library once persisted.
	 */
	public Folio(FolioDescriptor descriptor, boolean isRightBinding, SupportedOrientations orientations, File folioDir, List<String> articleIds) {
		this(descriptor.id);
		_title = descriptor.title;
		_folioNumber = descriptor.folioNumber;
		_date = descriptor.date;
		_productId = descriptor.productId;
		_isRightBinding = isRightBinding;
		_orientations = orientations;
		_shouldPersist = true;
		// Keeps the order of articleIds, and each article's files sit in folioDir under its own
		// id.
		for (String articleId : articleIds) {
			addArticle(new Article(this, articleId, new File(folioDir, articleId)));
		}
	}

	private void addArticle(Article article) {
		_articles.add(article);
		_partsMap.put(article.getLocalStorageId(), article);
	}

	public static Dao<Folio, String> getDao() throws SQLException {
		return _persistenceManager.getDao(Folio.class);
	}

	public void persist() throws SQLException {
		// createOrUpdate inserts or updates by id, so persisting twice leaves one row; the folio
		// row is written before its articles, which refer to it by folioId.
		getDao().createOrUpdate(this);
		for (Article article : _articles) {
			article.persist();
		}
	}

	public void unpersist() throws SQLException {
		getDao().delete(this);
	}

	@Override
	public boolean validateKey(ModificationKey key) {
		// Short-circuits, so the library model is fetched only when the folio's own check fails;
		// FolioPart delegates here, so the library key reaches parts too.
		return super.validateKey(key) || _libraryModel.get().validateKey(key);
	}

	/**
	 * Takes the descriptor's non-null fields (entitlement ones "" to clear); true when one of
	 * them differed.
	 */
	public synchronized boolean updateWith(ModificationKey key, FolioDescriptor descriptor) {
		// Checked before any field is compared or written.
		checkKey(key);
		boolean changed = false;
		// differs is false for a null value, so a descriptor with title "Spring" and a null
		// productId changes only the title and returns true; an empty string is non-null and so
		// overwrites.
		if (differs(descriptor.productId, _productId)) { _productId = descriptor.productId; changed = true; }
		if (differs(descriptor.title, _title)) { _title = descriptor.title; changed = true; }
		if (differs(descriptor.folioNumber, _folioNumber)) { _folioNumber = descriptor.folioNumber; changed = true; }
		if (differs(descriptor.date, _date)) { _date = descriptor.date; changed = true; }
		// differs boxes the current primitive for equals, and the unboxing on assignment cannot
		// fail because differs has ruled out null; isFree TRUE against false sets it and counts as
		// a change.
		if (differs(descriptor.isFree, _isFree)) { _isFree = descriptor.isFree; changed = true; }
		if (differs(descriptor.price, _price)) { _price = descriptor.price; changed = true; }
		if (differs(descriptor.coverUrl, _coverUrl)) { _coverUrl = descriptor.coverUrl; changed = true; }
		if (differs(descriptor.isStage, _isStage)) { _isStage = descriptor.isStage; changed = true; }
		if (differs(descriptor.entitlementType, _entitlementType)) { _entitlementType = descriptor.entitlementType; changed = true; }
		if (differs(descriptor.subscriberId, _subscriberId)) { _subscriberId = descriptor.subscriberId; changed = true; }
		if (differs(descriptor.subscriberType, _subscriberType)) { _subscriberType = descriptor.subscriberType; changed = true; }
		return changed;
	}

	/**
	 * Uses value's equals, so current may be null: a non-null value against a null field counts as
	 * a change.
	 */
	private static boolean differs(Object value, Object current) {
		return value != null && !value.equals(current);
	}

	public String getProductId() {
		return _productId;
	}

	public String getMagazineTitle() {
		return _title;
	}

	public String getFolioNumber() {
		return _folioNumber;
	}

	public Date getDate() {
		return _date;
	}

	public boolean isFree() {
		return _isFree;
	}

	public String getPrice() {
		return _price;
	}

	/** The cover image's address, null when the listing gives none. */
	public String getCoverUrl() {
		return _coverUrl;
	}

	public boolean isStage() {
		return _isStage;
	}

	public String getEntitlementType() {
		return _entitlementType;
	}

	public int getInstalledVersion() {
		return _installedVersion;
	}

	public boolean isViewable() {
		return _isViewable;
	}

	public void setViewable(ModificationKey key, boolean isViewable) {
		checkKey(key);
		_isViewable = isViewable;
	}

	public boolean shouldPersist() {
		return _shouldPersist;
	}

	/** Marks whether the folio is kept at the next start even when it is not installed. */
	public void setShouldPersist(ModificationKey key, boolean shouldPersist) {
		checkKey(key);
		_shouldPersist = shouldPersist;
	}

	public String getVolumeId() {
		return _volumeId;
	}

	public void setVolumeId(ModificationKey key, String volumeId) {
		checkKey(key);
		_volumeId = volumeId;
	}

	/**
	 * False when no state-changing operation runs, since instanceof rejects null.
	 */
	public boolean isDownloading() {
		return getCurrentStateChangingOperation() instanceof BaseFolioDownload;
	}

	public boolean isRightBinding() {
		return _isRightBinding;
	}

	public SupportedOrientations getOrientations() {
		return _orientations;
	}

	public ScrollPosition getScrollPosition() {
		return new ScrollPosition(_focusIndex);
	}

	/** The reader's position; it is the reader's own state, so no key is needed. */
	public void setScrollPosition(ScrollPosition position) {
		// position must be non-null; only its focus index is kept, and it reaches the database on
		// the next persist.
		_focusIndex = position.getFocusIndex();
	}

	/**
	 * Synchronized so two first callers cannot load the articles twice.
	 */
	public synchronized List<Article> getArticles() {
		if (_loadArticles) {
			// Cleared before the query, so a failed read is logged and not retried, and the
			// articles already held are returned.
			_loadArticles = false;
			try {
				// In the order they were stored.
				for (Article article : Article.getDao().queryBuilder().orderByRaw("rowid").where().eq("folioId", this).query()) {
					// Points each loaded article at this instance, so its key checks reach this
					// folio's validateKey.
					article.setFolio(this);
					addArticle(article);
				}
			} catch (SQLException e) {
				DpsLog.e(DpsLogCategory.DATABASE, e, "Cannot read the articles of %s", _id);
			}
		}
		return _articles;
	}

	public Map<String, FolioPart> getPartsMap() {
		// Runs the lazy load first so the map holds the stored articles.
		getArticles();
		return _partsMap;
	}
}
