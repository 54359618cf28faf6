package com.obderex.austin.library.operation;

/** Something operations run on; it hands its modification key to one state-changing operation. */
public interface OperationOwner {
	/** Throws IllegalArgumentException for a second state-changing operation. */
	void registerOperation(Operation<?> operation);

	void operationComplete(Operation<?> operation);
}
