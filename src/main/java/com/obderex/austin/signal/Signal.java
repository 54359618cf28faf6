package com.obderex.austin.signal;

/** An event source that handlers subscribe to. */
public interface Signal<T> {
	/** Receives a signal's values. */
	interface Handler<T> {
		void onDispatch(T value);
	}

	void add(Handler<T> handler);

	/** Adds a handler that is removed after its first dispatch. */
	void addOnce(Handler<T> handler);

	void remove(Handler<T> handler);
}
