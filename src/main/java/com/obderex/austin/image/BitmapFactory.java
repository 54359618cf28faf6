package com.obderex.austin.image;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Decodes the reader's raster images. */
@Singleton
public class BitmapFactory {
	@Inject static BitmapPool _bitmapPool;

	@Inject
	public BitmapFactory() {
	}

	public void releaseResources(boolean all) {
		throw new UnsupportedOperationException("reader");
	}
}
