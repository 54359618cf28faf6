/*
 * Shows a raster or PDF asset by running its renderer on a background executor the first time the
 * view is attached to a window. It then sets the bitmap and marks the content ready on the UI
 * thread. Handlers added to the lifecycle delegate, such as a crossfade tile's, learn of readiness
 * from that last step.
 */
package com.obderex.austin.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.obderex.austin.MainApplication;
import com.obderex.austin.content.delegates.ContentLifecycleDelegate;
import com.obderex.austin.content.delegates.IContentLifecycle.ReadyState;
import com.obderex.austin.debug.log.DpsLog;
import com.obderex.austin.debug.log.DpsLogCategory;
import com.obderex.austin.foliomodel.Asset;
import com.obderex.austin.signal.SignalFactory;
import com.obderex.austin.utils.concurrent.BackgroundExecutor;
import com.obderex.austin.utils.concurrent.ThreadUtils;

import java.util.concurrent.Callable;

import javax.inject.Inject;

/** Shows a raster or PDF asset as its renderer draws it, rendered in the background once attached. */
public class AssetView extends ImageView implements IContent {
	@Inject BackgroundExecutor _executor;
	@Inject ThreadUtils _threadUtils;

	private final Asset _asset;
	private final Callable<Bitmap> _renderer;
	private final ContentLifecycleDelegate _lifecycleDelegate;
	/**
	 * Set before the task is queued and never cleared, so attaching again after a detach does not
	 * render a second time.
	 */
	private boolean _loading;

	public AssetView(Context context, Asset asset, Callable<Bitmap> renderer, LoadPriority.ContentType contentType, SignalFactory signalFactory) {
		super(context);
		MainApplication.getApplication().getApplicationGraph().inject(this);
		_asset = asset;
		_renderer = renderer;
		_lifecycleDelegate = new ContentLifecycleDelegate(this, signalFactory);
		setAdjustViewBounds(true);
	}

	@Override
	public ContentLifecycleDelegate getLifecycleDelegate() {
		return _lifecycleDelegate;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!_loading) {
			_loading = true;
			_executor.execute(new Runnable() {
				@Override
				public void run() {
					try {
						final Bitmap bitmap = _renderer.call();
						// The bitmap is applied and READY is set on the UI thread, so ready
						// handlers also run there.
						_threadUtils.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								setImageBitmap(bitmap);
								_lifecycleDelegate.setReadyState(ReadyState.READY);
							}
						});
					} catch (Exception e) {
						// A failed render is only logged; the view stays empty and its state stays
						// NOT_READY.
						DpsLog.e(DpsLogCategory.FOLIO_VIEW, e, "Cannot render %s", _asset.uri);
					}
				}
			});
		}
	}
}
