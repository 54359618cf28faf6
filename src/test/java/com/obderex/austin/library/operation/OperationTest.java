/*
 * Tests the operation lifecycle and the download stack. Operations are built by hand, and prepare
 * gives them the graph's OperationManager and SignalFactory. They are started on an executor that
 * only queues, so a test can check state before and after the queued work runs.
 */
package com.obderex.austin.library.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obderex.austin.MainApplication;
import com.obderex.austin.library.model.LibraryModel;
import com.obderex.austin.model.Folio;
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
	/**
	 * Holds submitted work in order; nothing runs until a test calls run() on an entry.
	 */
	private final List<Runnable> _queued = new ArrayList<Runnable>();
	private final Executor _executor = new Executor() {
		@Override
		public void execute(Runnable command) {
			_queued.add(command);
		}
	};

	/**
	 * Passes true to the base constructor for a state-changing operation owned by the given owner.
	 * doWork copies _key so the test can see the key that was held during the work.
	 */
	static class Work extends Operation<Void> {
		ModificationKey _keyAtWork;

		Work(OperationOwner owner) {
			super(true);
			setOwner(owner);
		}

		@Override
		protected void doWork() {
			_keyAtWork = _key;
		}
	}

	/**
	 * A download that does nothing, used only to fill the download stack.
	 */
	static class Load extends BaseFolioDownload<Void> {
		Load(Folio folio) {
			super(folio);
		}

		@Override
		protected void doWork() {
		}
	}

	/**
	 * Sets the two fields by hand in place of injection, and calls postConstruct only after both
	 * are set.
	 */
	private static <O extends Operation<?>> O prepare(O operation) {
		ObjectGraph graph = MainApplication.getApplication().getApplicationGraph();
		operation._operationManager = graph.get(OperationManager.class);
		operation._signalFactory = graph.get(SignalFactory.class);
		operation.postConstruct();
		return operation;
	}

	@Test
	public void stateChangingOperationHoldsTheOwnersKeyUntilItCompletes() throws Exception {
		ObjectGraph graph = MainApplication.getApplication().getApplicationGraph();
		LibraryModel model = graph.get(LibraryModel.class);
		OperationManager manager = graph.get(OperationManager.class);
		final List<Operation<Void>> removed = new ArrayList<Operation<Void>>();
		Work work = prepare(new Work(model));
		work.getRemovedSignal().add(new Signal.Handler<Operation<Void>>() {
			@Override
			public void onDispatch(Operation<Void> value) {
				removed.add(value);
			}
		});

		// start registers the operation with its owner and the manager before the queued work
		// runs.
		work.start(_executor);

		assertSame(work, model.getCurrentStateChangingOperation());
		assertTrue(model.validateKey(work._key));
		assertSame(work, manager.getCurrentOperations().get(work.getId()));
		// Starting the same operation twice throws. While this one holds the owner's key, starting
		// another state-changing operation for the same owner throws IllegalArgumentException.
		try {
			work.start(_executor);
			fail("second start");
		} catch (Operation.DoubleStartException expected) {
		}
		try {
			prepare(new Work(model)).start(_executor);
			fail("second state-changing operation");
		} catch (IllegalArgumentException expected) {
		}

		// Only the first start queued work. Running it completes the operation: the owner is
		// cleared, the key is renewed so the old one fails, the manager drops the operation, and
		// the removed signal fires once.
		_queued.get(0).run();

		assertSame(work._key, work._keyAtWork);
		assertNull(work.getThrowable());
		assertNull(model.getCurrentStateChangingOperation());
		assertFalse("the key is renewed", model.validateKey(work._key));
		assertNull(manager.getCurrentOperations().get(work.getId()));
		assertEquals(1, removed.size());
	}

	@Test
	public void downloadStackCancelsAllButTheNewestAndThoseOfAnArchivedFolio() throws Exception {
		// Three downloads are monitored, and only "finished" is started and run to the end.
		StackDownloadManager downloads = new StackDownloadManager(MainApplication.getApplication());
		Folio archived = new Folio("archived");
		Load oldest = prepare(new Load(new Folio("a")));
		Load older = prepare(new Load(archived));
		Load finished = prepare(new Load(new Folio("c")));
		downloads.monitor(oldest);
		downloads.monitor(older);
		downloads.monitor(finished);
		finished.start(_executor);
		_queued.get(0).run();

		// Afterwards only "oldest" is cancelled, while "older" is kept.
		downloads.clearDownloadQueueExceptTop();

		assertTrue(oldest.isCancelled());
		assertFalse("the removed download left the stack", older.isCancelled());
		Load newest = prepare(new Load(new Folio("d")));
		downloads.monitor(newest);
		// Archiving a folio cancels its own download, "older", and leaves the download for another
		// folio running.
		downloads.informOfArchive(archived);
		assertTrue(older.isCancelled());
		assertFalse(newest.isCancelled());
	}
}
