package com.obderex.austin.library.preview;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Injected into the preview caching; no job yet. */
@Singleton
public class FolioPreviewProvider {
	@Inject
	public FolioPreviewProvider() {
	}
}
