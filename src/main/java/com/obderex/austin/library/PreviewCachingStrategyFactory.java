/*
 * Singleton factory that pairs a given CoverGridView with the injected FolioPreviewProvider to
 * build a PreviewCachingStrategy.
 */
package com.obderex.austin.library;

import com.obderex.austin.library.preview.FolioPreviewProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PreviewCachingStrategyFactory {
    @Inject
    public PreviewCachingStrategyFactory(){}

    @Inject
    FolioPreviewProvider _folioPreviewProvider;

    /**
     * Each call makes a new strategy, and all of them share the one injected provider.
     */
    public PreviewCachingStrategy create(CoverGridView coverGridView) {
        return new PreviewCachingStrategy(coverGridView, _folioPreviewProvider);
    }
}
