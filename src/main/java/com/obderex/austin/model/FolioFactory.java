package com.obderex.austin.model;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Makes folios. */
@Singleton
public class FolioFactory {
	@Inject
	public FolioFactory() {
	}
}
