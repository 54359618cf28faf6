/*
 * Stacks up to three asset layers in one frame and recomputes their visibility in update whenever
 * any layer reports a change of ready state. The constructor also calls update once, so layers
 * that are already ready are shown.
 */
package com.obderex.austin.content;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.obderex.austin.content.delegates.ContentLifecycleDelegate;
import com.obderex.austin.content.delegates.IContentLifecycle.ReadyState;
import com.obderex.austin.signal.Signal;
import com.obderex.austin.signal.SignalFactory;

/**
 * A tile showing its background (thumbnail) until the foreground is ready, then the foreground
 * with the viewport over it. Ready as soon as either layer can be shown.
 */
public class CrossfadeView extends FrameLayout implements IContent {
	private final AssetView _background;
	private final AssetView _foreground;
	private final AssetView _viewport;
	private final ContentLifecycleDelegate _lifecycleDelegate;

	public CrossfadeView(Context context, LoadPriority.ContentType contentType, AssetView background, AssetView foreground, AssetView viewport, SignalFactory signalFactory, int duration) {
		super(context);
		_background = background;
		_foreground = foreground;
		_viewport = viewport;
		_lifecycleDelegate = new ContentLifecycleDelegate(this, signalFactory);
		Signal.Handler<IContent> layerReady = new Signal.Handler<IContent>() {
			@Override
			public void onDispatch(IContent layer) {
				update();
			}
		};
		// Adding in this order puts the viewport above the foreground and the foreground above the
		// background. A null background or viewport is skipped.
		for (AssetView layer : new AssetView[] { background, foreground, viewport }) {
			if (layer != null) {
				addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				layer.getLifecycleDelegate().addReadyToDisplayHandler(layerReady);
			}
		}
		update();
	}

	@Override
	public ContentLifecycleDelegate getLifecycleDelegate() {
		return _lifecycleDelegate;
	}

	// Runs on the main thread: the layers report ready there.
	private void update() {
		boolean foregroundReady = isReady(_foreground);
		// The foreground is required, since it is dereferenced here without a null check. Until it
		// is ready it stays INVISIBLE, which keeps its layout space, while the background is
		// shown.
		_foreground.setVisibility(foregroundReady ? View.VISIBLE : View.INVISIBLE);
		if (_background != null) {
			_background.setVisibility(foregroundReady ? View.GONE : View.VISIBLE);
		}
		if (_viewport != null) {
			// The viewport shows only when both it and the foreground are ready; for example, a
			// ready viewport over an unready foreground stays hidden.
			_viewport.setVisibility(foregroundReady && isReady(_viewport) ? View.VISIBLE : View.INVISIBLE);
		}
		if (foregroundReady || isReady(_background)) {
			_lifecycleDelegate.setReadyState(ReadyState.READY);
		}
	}

	private static boolean isReady(AssetView layer) {
		return layer != null && layer.getLifecycleDelegate().getReadyState() == ReadyState.READY;
	}
}
