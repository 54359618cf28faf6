package com.obderex.austin.image;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Decodes the reader's raster images and frees them when the reader is done. */
@Singleton
public class BitmapFactory {
	@Inject static BitmapPool _bitmapPool;

	private final List<Bitmap> _decoded = new ArrayList<Bitmap>();

	@Inject
	public BitmapFactory() {
	}

	public Bitmap decodeFile(File file) throws IOException {
		Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(file.getPath());
		if (bitmap == null) {
			throw new IOException("Cannot decode " + file);
		}
		synchronized (_decoded) {
			_decoded.add(bitmap);
		}
		return bitmap;
	}

	/** Recycles every bitmap decoded so far; the pool keeps none, so the flag changes nothing. */
	public void releaseResources(boolean includePool) {
		synchronized (_decoded) {
			for (Bitmap bitmap : _decoded) {
				bitmap.recycle();
			}
			_decoded.clear();
		}
	}
}
