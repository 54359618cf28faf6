package com.obderex.austin.signal.collection;

import java.util.Collection;
import java.util.List;

import com.obderex.austin.signal.Signal;

/** A readable map that signals the values added to it. */
public interface SignalingMap<K, V> {
	V get(Object key);

	Collection<V> values();

	Signal<List<V>> getAddSignal();
}
