package com.obderex.austin.library.operation;

import com.obderex.austin.debug.log.DpsLog;
import com.obderex.austin.debug.log.DpsLogCategory;
import com.obderex.austin.signal.Signal;
import com.obderex.austin.signal.SignalFactory;
import com.obderex.austin.signal.SignalFactory.SignalImpl;
import com.obderex.austin.utils.ModificationKey;
import com.j256.ormlite.field.DatabaseField;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * A unit of work run once on an executor. Its members are injected and postConstruct() called
 * before it starts; a state-changing operation receives its owner's modification key.
 */
public abstract class Operation<T> {
	/** Thrown when an operation is started a second time. */
	public static class DoubleStartException extends Exception {
		private static final long serialVersionUID = 1L;

		public DoubleStartException(String message) {
			super(message);
		}
	}

	@Inject OperationManager _operationManager;
	@Inject SignalFactory _signalFactory;

	// The row id of the operations that are stored.
	@DatabaseField(id = true, columnName = "id")
	private String _id = UUID.randomUUID().toString();
	private final boolean _isStateChanging;
	private final AtomicBoolean _started = new AtomicBoolean(false);
	private volatile boolean _cancelled = false;
	private volatile Throwable _throwable;
	private OperationOwner _owner;
	private SignalImpl<Operation<T>> _workDoneSignal;
	private SignalImpl<Operation<T>> _removedSignal;
	protected ModificationKey _key;

	public Operation(boolean isStateChanging) {
		_isStateChanging = isStateChanging;
	}

	public void postConstruct() {
		_workDoneSignal = _signalFactory.createSignal();
		_removedSignal = _signalFactory.createSignal();
	}

	public String getId() {
		return _id;
	}

	public boolean isStateChanging() {
		return _isStateChanging;
	}

	public void provideKey(ModificationKey key) {
		_key = key;
	}

	public void setOwner(OperationOwner owner) {
		_owner = owner;
	}

	/**
	 * Registers with the owner and the operation manager, then runs doWork on the executor. Throws
	 * the owner's IllegalArgumentException when it already has a state-changing operation.
	 */
	public void start(Executor executor) throws DoubleStartException {
		if (_started.getAndSet(true)) {
			throw new DoubleStartException("Operation " + _id + " was already started");
		}
		if (_owner != null) {
			_owner.registerOperation(this);
		}
		_operationManager.add(this);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					doWork();
				} catch (Throwable t) {
					DpsLog.w(DpsLogCategory.MODEL, t, "Operation %s failed", _id);
					_throwable = t;
				}
				_workDoneSignal.dispatch(Operation.this);
				if (_owner != null) {
					_owner.operationComplete(Operation.this);
				}
				_operationManager.remove(Operation.this);
				_removedSignal.dispatch(Operation.this);
			}
		});
	}

	public void cancel() {
		_cancelled = true;
	}

	protected boolean isCancelled() {
		return _cancelled;
	}

	/** The throwable doWork ended with, null after a success. */
	public Throwable getThrowable() {
		return _throwable;
	}

	public Signal<Operation<T>> getWorkDoneSignal() {
		return _workDoneSignal;
	}

	public Signal<Operation<T>> getRemovedSignal() {
		return _removedSignal;
	}

	protected abstract void doWork() throws Throwable;
}
