package com.obderex.austin.content;

import android.content.Context;
import android.widget.FrameLayout;

import com.obderex.austin.content.delegates.IContentLifecycle;
import com.obderex.austin.signal.SignalFactory;

/** A tile showing its background until the foreground (and viewport) are ready, then fading over. */
public class CrossfadeView extends FrameLayout implements IContent {
	private final LoadPriority.ContentType _contentType;
	private final AssetView _background;
	private final AssetView _foreground;
	private final AssetView _viewport;
	private final SignalFactory _signalFactory;
	private final int _duration;

	public CrossfadeView(Context context, LoadPriority.ContentType contentType, AssetView background, AssetView foreground, AssetView viewport, SignalFactory signalFactory, int duration) {
		super(context);
		_contentType = contentType;
		_background = background;
		_foreground = foreground;
		_viewport = viewport;
		_signalFactory = signalFactory;
		_duration = duration;
	}

	@Override
	public IContentLifecycle getLifecycleDelegate() {
		throw new UnsupportedOperationException("reader");
	}
}
