package com.obderex.austin.library.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obderex.austin.MainApplication;
import com.obderex.austin.library.model.LibraryModel;
import com.obderex.austin.signal.Signal;
import com.obderex.austin.signal.SignalFactory;
import com.obderex.austin.utils.ModificationKey;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OperationTest {
	private final List<Runnable> _queued = new ArrayList<Runnable>();
	private final Executor _executor = new Executor() {
		@Override
		public void execute(Runnable command) {
			_queued.add(command);
		}
	};

	static class Work extends Operation<Void> {
		ModificationKey _keyAtWork;

		Work() {
			super(true);
		}

		@Override
		protected void doWork() {
			_keyAtWork = _key;
		}
	}

	private Work createWork(ObjectGraph graph, LibraryModel owner) {
		Work work = new Work();
		work._operationManager = graph.get(OperationManager.class);
		work._signalFactory = graph.get(SignalFactory.class);
		work.postConstruct();
		work.setOwner(owner);
		return work;
	}

	@Test
	public void stateChangingOperationHoldsTheOwnersKeyUntilItCompletes() throws Exception {
		ObjectGraph graph = MainApplication.getApplication().getApplicationGraph();
		LibraryModel model = graph.get(LibraryModel.class);
		OperationManager manager = graph.get(OperationManager.class);
		final List<Operation<Void>> removed = new ArrayList<Operation<Void>>();
		Work work = createWork(graph, model);
		work.getRemovedSignal().add(new Signal.Handler<Operation<Void>>() {
			@Override
			public void onDispatch(Operation<Void> value) {
				removed.add(value);
			}
		});

		work.start(_executor);

		assertSame(work, model.getCurrentStateChangingOperation());
		assertTrue(model.validateKey(work._key));
		assertSame(work, manager.getCurrentOperations().get(work.getId()));
		try {
			work.start(_executor);
			fail("second start");
		} catch (Operation.DoubleStartException expected) {
		}
		try {
			createWork(graph, model).start(_executor);
			fail("second state-changing operation");
		} catch (IllegalArgumentException expected) {
		}

		_queued.get(0).run();

		assertSame(work._key, work._keyAtWork);
		assertNull(work.getThrowable());
		assertNull(model.getCurrentStateChangingOperation());
		assertFalse("the key is renewed", model.validateKey(work._key));
		assertFalse(manager.getCurrentOperations().containsKey(work.getId()));
		assertEquals(1, removed.size());
	}
}
