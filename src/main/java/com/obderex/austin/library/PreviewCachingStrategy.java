package com.obderex.austin.library;

import com.obderex.austin.library.preview.FolioPreviewProvider;

/** Caches the previews of the folios a cover grid shows. */
public class PreviewCachingStrategy {
	public PreviewCachingStrategy(CoverGridView coverGridView, FolioPreviewProvider folioPreviewProvider) {
	}
}
