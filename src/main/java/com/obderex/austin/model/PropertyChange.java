package com.obderex.austin.model;

import java.util.Collections;
import java.util.List;

/** A change of one property of a source object. */
public class PropertyChange<T> {
	private final T _source;
	private final String _propertyName;

	private PropertyChange(T source, String propertyName) {
		_source = source;
		_propertyName = propertyName;
	}

	/** A list holding the one change; its values are not kept, as no handler reads them. */
	public static <T> List<PropertyChange<T>> createList(T source, String propertyName, Object oldValue, Object newValue) {
		return Collections.singletonList(new PropertyChange<T>(source, propertyName));
	}

	public T getSource() {
		return _source;
	}

	public String getPropertyName() {
		return _propertyName;
	}
}
