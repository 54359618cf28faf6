/*
 * Holds one content's ready state and a signal that sends the owning content, not the state, to
 * each handler on a change. Handlers read the new state through getReadyState.
 */
package com.obderex.austin.content.delegates;

import com.obderex.austin.content.IContent;
import com.obderex.austin.signal.Signal;
import com.obderex.austin.signal.SignalFactory;
import com.obderex.austin.signal.SignalFactory.SignalImpl;

/** A content's ready state; each change is dispatched with the content to the handlers. */
public class ContentLifecycleDelegate implements IContentLifecycle {
	private final IContent _content;
	private final SignalImpl<IContent> _readySignal;
	/**
	 * Volatile, so a state set on one thread is seen by readers on another.
	 */
	private volatile ReadyState _readyState = ReadyState.NOT_READY;

	public ContentLifecycleDelegate(IContent content, SignalFactory signalFactory) {
		_content = content;
		_readySignal = signalFactory.createSignal();
	}

	@Override
	public ReadyState getReadyState() {
		return _readyState;
	}

	public void setReadyState(ReadyState readyState) {
		// Setting the current state again dispatches nothing, so setting READY twice notifies
		// handlers once.
		if (_readyState != readyState) {
			_readyState = readyState;
			_readySignal.dispatch(_content);
		}
	}

	@Override
	public void addReadyToDisplayHandler(Signal.Handler<IContent> handler) {
		_readySignal.add(handler);
	}

	@Override
	public void removeReadyToDisplayHandler(Signal.Handler<IContent> handler) {
		_readySignal.remove(handler);
	}
}
