package com.obderex.austin.content.delegates;

import com.obderex.austin.content.IContent;
import com.obderex.austin.signal.Signal;

/** A content's readiness to display, with handlers told of each change. */
public interface IContentLifecycle {
	/** Ordered from not ready to ready; readiness is compared by ordinal. */
	enum ReadyState {
		NOT_READY,
		READY
	}

	ReadyState getReadyState();

	void addReadyToDisplayHandler(Signal.Handler<IContent> handler);

	void removeReadyToDisplayHandler(Signal.Handler<IContent> handler);
}
