package com.obderex.austin.signal.collection;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import com.obderex.austin.signal.Signal;

/** A readable map that signals the values added to it. */
public interface SignalingMap<K, V> {
	V get(Object key);

	Collection<V> values();

	Set<K> keySet();

	boolean containsKey(Object key);

	int size();

	Signal<List<V>> getAddSignal();
}
