package com.obderex.austin.library.preview;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Provides folio previews. */
@Singleton
public class FolioPreviewProvider {
	@Inject
	public FolioPreviewProvider() {
	}
}
