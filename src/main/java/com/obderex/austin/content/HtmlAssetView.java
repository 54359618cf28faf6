/*
 * Loads a tile's HTML asset in a web view and turns the page-finished callback into the content's
 * READY state for its handlers.
 */
package com.obderex.austin.content;

import android.content.Context;

import com.obderex.austin.content.delegates.ContentLifecycleDelegate;
import com.obderex.austin.content.delegates.IContentLifecycle;
import com.obderex.austin.foliomodel.HtmlAsset;
import com.obderex.austin.signal.SignalFactory;
import com.obderex.austin.utils.ActivityLifecycleService;
import com.obderex.austin.webview.DpsAbstractWebView;

/** A tile's HTML file, shown at its named anchor; it loads when made and is ready once its page has loaded. */
public class HtmlAssetView extends DpsAbstractWebView implements IContent {
	private final HtmlAsset _asset;
	private final String _anchor;
	private final ContentLifecycleDelegate _lifecycleDelegate;

	public HtmlAssetView(Context context, HtmlAsset asset, LoadPriority.ContentType contentType, String anchor, boolean trusted, SignalFactory signalFactory, ActivityLifecycleService activityLifecycleService) {
		super(context);
		_asset = asset;
		_anchor = anchor;
		_lifecycleDelegate = new ContentLifecycleDelegate(this, signalFactory);
		// _asset and _anchor are set before loadContent(), so any call it makes to the overridden
		// getContentUrl finds them.
		loadContent();
	}

	@Override
	protected String getContentUrl() {
		// With an anchor, the URI's fragment is replaced by it; for example, page.html with anchor
		// intro gives page.html#intro. Without one, the URI is used as it stands.
		return _anchor == null ? _asset.uri.toString() : _asset.uri.buildUpon().fragment(_anchor).build().toString();
	}

	@Override
	public void onPageFinished() {
		_lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.READY);
	}

	@Override
	public IContentLifecycle getLifecycleDelegate() {
		return _lifecycleDelegate;
	}
}
