package com.obderex.austin.signal;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SignalTest {
	private final List<String> _calls = new ArrayList<String>();

	private Signal.Handler<String> record(final String name) {
		return new Signal.Handler<String>() {
			@Override
			public void onDispatch(String value) {
				_calls.add(name + ":" + value);
			}
		};
	}

	@Test
	public void dispatchesInOrderAndAddOnceRunsOnce() {
		SignalFactory.SignalImpl<String> signal = new SignalFactory().createSignal();
		signal.add(record("a"));
		signal.addOnce(record("once"));
		Signal.Handler<String> removed = record("removed");
		signal.add(removed);
		signal.remove(removed);

		signal.dispatch("1");
		signal.dispatch("2");

		assertEquals("[a:1, once:1, a:2]", _calls.toString());
	}

	@Test
	public void handlerMayRemoveItselfWhileDispatching() {
		final SignalFactory.SignalImpl<String> signal = new SignalFactory().createSignal();
		signal.add(new Signal.Handler<String>() {
			@Override
			public void onDispatch(String value) {
				_calls.add("self:" + value);
				signal.remove(this);
			}
		});
		signal.add(record("b"));

		signal.dispatch("1");
		signal.dispatch("2");

		assertEquals("[self:1, b:1, b:2]", _calls.toString());
	}
}
