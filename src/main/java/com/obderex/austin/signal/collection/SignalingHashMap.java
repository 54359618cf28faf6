/*
 * Extends HashMap so that put and putAll announce the values they add on a signal; removals,
 * including removeAll, announce nothing.
 */
package com.obderex.austin.signal.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import com.obderex.austin.signal.Signal;
import com.obderex.austin.signal.SignalFactory;
import com.obderex.austin.signal.SignalFactory.SignalImpl;

/** A HashMap whose put and putAll dispatch the added values on the add signal. */
public class SignalingHashMap<K, V> extends HashMap<K, V> implements SignalingMap<K, V> {
	private static final long serialVersionUID = 1L;

	@Inject
	static SignalFactory _signalFactory;

	/**
	 * Built from the static factory during construction, so the factory must be injected first;
	 * transient keeps the signal out of serialization.
	 */
	private final transient SignalImpl<List<V>> _addSignal = _signalFactory.createSignal();

	@Override
	public V put(K key, V value) {
		V old = super.put(key, value);
		// Dispatches after the put, also when the key was already present or the value is null.
		_addSignal.dispatch(Collections.singletonList(value));
		return old;
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> map) {
		super.putAll(map);
		// An empty map dispatches nothing.
		if (!map.isEmpty()) {
			_addSignal.dispatch(new ArrayList<V>(map.values()));
		}
	}

	public void removeAll(Collection<K> keys) {
		for (K key : keys) {
			remove(key);
		}
	}

	@Override
	public Signal<List<V>> getAddSignal() {
		return _addSignal;
	}
}
