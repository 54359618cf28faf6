package com.obderex.austin.library.preview;

/** Named by ApplicationModule; no job yet. */
public class FolioPreviewProviderDependencyFactory {
}
