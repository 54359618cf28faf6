package com.obderex.austin.content;

import android.graphics.Bitmap;

import com.obderex.austin.foliomodel.PdfAsset;
import com.obderex.austin.foliomodel.RasterAsset;
import com.obderex.austin.image.BitmapFactory;
import com.obderex.austin.model.Article;
import com.obderex.austin.pdf.PdfManager;

import java.io.File;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Makes the renderers that draw a tile's raster or PDF asset into a bitmap. */
@Singleton
public class RendererFactory {
	@Inject BitmapFactory _bitmapFactory;
	@Inject PdfManager _pdfManager;

	@Inject
	public RendererFactory() {
	}

	public Callable<Bitmap> rendererForAsset(Article article, final RasterAsset asset) {
		return new Callable<Bitmap>() {
			@Override
			public Bitmap call() throws Exception {
				return _bitmapFactory.decodeFile(new File(asset.uri.getPath()));
			}
		};
	}

	/** The page is drawn at its own size whatever the flags say (see MuPdfLibrary). */
	public Callable<Bitmap> rendererForPdfAsset(Article article, final PdfAsset asset, boolean thumbnail, boolean viewport) {
		return new Callable<Bitmap>() {
			@Override
			public Bitmap call() throws Exception {
				return _pdfManager.renderPage(new File(asset.uri.getPath()));
			}
		};
	}

	/** Closes the PDF documents the renderers opened. */
	public void releaseResources() {
		_pdfManager.closeDocuments();
	}
}
