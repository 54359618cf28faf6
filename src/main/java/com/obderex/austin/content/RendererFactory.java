package com.obderex.austin.content;

import android.graphics.Bitmap;

import com.obderex.austin.foliomodel.PdfAsset;
import com.obderex.austin.foliomodel.RasterAsset;
import com.obderex.austin.model.Article;

import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Makes the renderers that draw a tile's raster or PDF asset into a bitmap. */
@Singleton
public class RendererFactory {
	@Inject
	public RendererFactory() {
	}

	public Callable<Bitmap> rendererForAsset(Article article, RasterAsset asset) {
		throw new UnsupportedOperationException("reader");
	}

	public Callable<Bitmap> rendererForPdfAsset(Article article, PdfAsset asset, boolean thumbnail, boolean viewport) {
		throw new UnsupportedOperationException("reader");
	}

	public void releaseResources() {
		throw new UnsupportedOperationException("reader");
	}
}
