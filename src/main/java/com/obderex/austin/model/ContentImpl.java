package com.obderex.austin.model;

import com.obderex.austin.library.operation.Operation;
import com.obderex.austin.library.operation.OperationOwner;
import com.obderex.austin.utils.ModificationKey;
import com.j256.ormlite.field.DatabaseField;

/**
 * Base of the stored library content. Its setters take its own modification key (or one a
 * subclass also accepts), which goes to its one state-changing operation and is renewed after.
 */
public abstract class ContentImpl implements OperationOwner {
	// FolioActivity reads this field by name.
	private ModificationKey modificationKey = new ModificationKey();
	private Operation<?> _currentStateChangingOperation;

	@DatabaseField(id = true, columnName = "localStorageId")
	String _localStorageId;
	@DatabaseField(columnName = "id")
	String _id;
	@DatabaseField(columnName = "isInstalled")
	private boolean _isInstalled;

	public String getId() {
		return _id;
	}

	public String getLocalStorageId() {
		return _localStorageId;
	}

	public synchronized boolean validateKey(ModificationKey key) {
		return key == modificationKey;
	}

	/** Throws IllegalArgumentException unless validateKey accepts the key. */
	protected void checkKey(ModificationKey key) {
		if (!validateKey(key)) {
			throw new IllegalArgumentException("You must have the modificationKey in order to modify this item");
		}
	}

	public boolean isInstalled() {
		return _isInstalled;
	}

	public void setInstalled(ModificationKey key, boolean isInstalled) {
		checkKey(key);
		_isInstalled = isInstalled;
	}

	public synchronized Operation<?> getCurrentStateChangingOperation() {
		return _currentStateChangingOperation;
	}

	@Override
	public synchronized void registerOperation(Operation<?> operation) {
		if (operation.isStateChanging()) {
			if (_currentStateChangingOperation != null) {
				throw new IllegalArgumentException("Cannot add a StateChanging Operation when one already exists");
			}
			_currentStateChangingOperation = operation;
			operation.provideKey(modificationKey);
		}
	}

	@Override
	public synchronized void operationComplete(Operation<?> operation) {
		if (_currentStateChangingOperation == operation) {
			_currentStateChangingOperation = null;
			modificationKey = new ModificationKey();
		}
	}
}
