package com.obderex.austin.model;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Injected into the library model; no job yet. */
@Singleton
public class FolioFactory {
	@Inject
	public FolioFactory() {
	}
}
