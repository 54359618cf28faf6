/*
 * Holds the running operations in a signaling map keyed by id. Operation.start adds each operation
 * before executing it, and the run removes it after the owner has been told of completion, so
 * listeners on the map see operations come and go.
 */
package com.obderex.austin.library.operation;

import com.obderex.austin.signal.collection.SignalingHashMap;
import com.obderex.austin.signal.collection.SignalingMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Holds the running operations by id. */
@Singleton
public class OperationManager {
	private final SignalingHashMap<String, Operation<?>> _currentOperations = new SignalingHashMap<String, Operation<?>>();

	@Inject
	public OperationManager() {
	}

	public SignalingMap<String, Operation<?>> getCurrentOperations() {
		return _currentOperations;
	}

	/**
	 * add and remove are package-private and lock the manager, but getCurrentOperations hands out
	 * the map itself outside that lock.
	 */
	synchronized void add(Operation<?> operation) {
		_currentOperations.put(operation.getId(), operation);
	}

	synchronized void remove(Operation<?> operation) {
		_currentOperations.remove(operation.getId());
	}
}
