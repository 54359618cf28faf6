package com.obderex.austin.signal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Creates signals. */
@Singleton
public class SignalFactory {
	@Inject
	public SignalFactory() {
	}

	public <T> SignalImpl<T> createSignal() {
		return new SignalImpl<T>();
	}

	/**
	 * A thread-safe signal. Handlers run in the order added, on the dispatching thread, over the
	 * list as it stood when the dispatch began; an addOnce handler runs at most once.
	 */
	public static class SignalImpl<T> implements Signal<T> {
		private final List<Entry<T>> _entries = new CopyOnWriteArrayList<Entry<T>>();

		@Override
		public void add(Handler<T> handler) {
			_entries.add(new Entry<T>(handler, false));
		}

		@Override
		public void addOnce(Handler<T> handler) {
			_entries.add(new Entry<T>(handler, true));
		}

		@Override
		public void remove(Handler<T> handler) {
			_entries.removeIf(entry -> entry._handler == handler);
		}

		public void dispatch(T value) {
			for (Entry<T> entry : _entries) {
				// Whoever removes a once-entry first runs it, so concurrent dispatches run it once.
				if (!entry._once || _entries.remove(entry)) {
					entry._handler.onDispatch(value);
				}
			}
		}

		private static final class Entry<T> {
			final Handler<T> _handler;
			final boolean _once;

			Entry(Handler<T> handler, boolean once) {
				_handler = handler;
				_once = once;
			}
		}
	}
}
