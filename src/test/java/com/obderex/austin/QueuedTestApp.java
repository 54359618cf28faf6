package com.obderex.austin;

import com.obderex.austin.utils.concurrent.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;

/** TestApp whose background work waits for {@code executor.runAll()}. */
public class QueuedTestApp extends TestApp {
	/** The app's executor, made when the graph first needs one. */
	public static QueuedExecutor executor;

	@Override
	BackgroundExecutor createExecutor() {
		return executor = new QueuedExecutor();
	}

	/** Keeps the work until runAll() runs it, and what it queues meanwhile, on the calling thread. */
	public static class QueuedExecutor extends BackgroundExecutor {
		private final List<Runnable> _queued = new ArrayList<Runnable>();

		@Override
		public synchronized void execute(Runnable runnable) {
			_queued.add(runnable);
		}

		public void runAll() {
			for (Runnable next = next(); next != null; next = next()) {
				next.run();
			}
		}

		private synchronized Runnable next() {
			return _queued.isEmpty() ? null : _queued.remove(0);
		}
	}
}
