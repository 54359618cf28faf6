/*
 * Stores a subscription as a row of the "subscription" table, keyed by an id built from product id
 * and start time, and signals end-date changes to subscribed handlers. SubscriptionHashKey
 * identifies a subscription by product and start date with null-safe equality, so it can serve as
 * a map key. Both static injected fields must be set before any instance exists, because the
 * signal field is built from the factory during construction, including construction by ORMLite.
 */
package com.obderex.austin.model;

import com.obderex.austin.persistence.PersistenceManager;
import com.obderex.austin.signal.Signal;
import com.obderex.austin.signal.SignalFactory;
import com.obderex.austin.signal.SignalFactory.SignalImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

/** A subscription to a product from a start date; one without an end date is running. */
@DatabaseTable(tableName = "subscription")
public class Subscription {
	/** Identifies a subscription by product and start date. */
	public static class SubscriptionHashKey {
		private final String _productId;
		private final Date _startDate;

		SubscriptionHashKey(String productId, Date startDate) {
			_productId = productId;
			_startDate = startDate;
		}

		@Override
		public boolean equals(Object other) {
			return other instanceof SubscriptionHashKey && Objects.equals(((SubscriptionHashKey) other)._productId, _productId)
					&& Objects.equals(((SubscriptionHashKey) other)._startDate, _startDate);
		}

		@Override
		public int hashCode() {
			return Objects.hash(_productId, _startDate);
		}
	}

	@Inject static PersistenceManager _persistenceManager;
	@Inject static SignalFactory _signalFactory;

	@DatabaseField(id = true, columnName = "id")
	private String _id;
	@DatabaseField(columnName = "productId")
	private String _productId;
	@DatabaseField(columnName = "startDate")
	private Date _startDate;
	@DatabaseField(columnName = "endDate")
	private Date _endDate;

	private final SignalImpl<List<PropertyChange<Subscription>>> _changedSignal = _signalFactory.createSignal();

	Subscription() {
	}

	public Subscription(String productId, Date startDate, Date endDate) {
		// Product "news" starting at epoch millisecond 1000 gets the id "news@1000"; startDate
		// must be non-null here.
		_id = productId + "@" + startDate.getTime();
		_productId = productId;
		_startDate = startDate;
		_endDate = endDate;
	}

	public static Dao<Subscription, String> getDao() throws SQLException {
		return _persistenceManager.getDao(Subscription.class);
	}

	public void persist() throws SQLException {
		getDao().createOrUpdate(this);
	}

	public SubscriptionHashKey getHashKey() {
		return new SubscriptionHashKey(_productId, _startDate);
	}

	public synchronized Date getEndDate() {
		return _endDate;
	}

	/** Dispatches an "endDate" change when the date differs. */
	public void setEndDate(Date endDate) {
		Date old;
		// Swaps under the lock but dispatches outside it, so handlers run without holding this
		// object's monitor.
		synchronized (this) {
			old = _endDate;
			_endDate = endDate;
		}
		// Objects.equals treats two nulls as equal, so clearing an end date that is already null
		// dispatches nothing.
		if (!Objects.equals(old, endDate)) {
			_changedSignal.dispatch(PropertyChange.createList(this, "endDate", old, endDate));
		}
	}

	public Signal<List<PropertyChange<Subscription>>> getChangedSignal() {
		return _changedSignal;
	}
}
