package com.obderex.austin.utils;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Injected; no members yet. */
@Singleton
public class RenditionUtils {
	@Inject
	public RenditionUtils() {
	}
}
