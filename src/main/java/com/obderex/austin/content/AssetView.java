package com.obderex.austin.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.obderex.austin.foliomodel.Asset;
import com.obderex.austin.signal.SignalFactory;

import java.util.concurrent.Callable;

/** Shows a raster or PDF asset as its renderer draws it. */
public class AssetView extends ImageView {
	private final Asset _asset;
	private final Callable<Bitmap> _renderer;
	private final LoadPriority.ContentType _contentType;
	private final SignalFactory _signalFactory;

	public AssetView(Context context, Asset asset, Callable<Bitmap> renderer, LoadPriority.ContentType contentType, SignalFactory signalFactory) {
		super(context);
		_asset = asset;
		_renderer = renderer;
		_contentType = contentType;
		_signalFactory = signalFactory;
	}
}
