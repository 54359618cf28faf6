package com.obderex.austin.image;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Bitmaps kept for reuse. */
@Singleton
public class BitmapPool {
	@Inject
	public BitmapPool() {
	}
}
