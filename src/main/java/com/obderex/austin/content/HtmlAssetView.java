package com.obderex.austin.content;

import android.content.Context;

import com.obderex.austin.content.delegates.IContentLifecycle;
import com.obderex.austin.foliomodel.HtmlAsset;
import com.obderex.austin.signal.SignalFactory;
import com.obderex.austin.utils.ActivityLifecycleService;
import com.obderex.austin.webview.DpsAbstractWebView;

/** A tile's HTML file, shown at its named anchor. */
public class HtmlAssetView extends DpsAbstractWebView implements IContent {
	private final HtmlAsset _asset;
	private final LoadPriority.ContentType _contentType;
	private final String _anchor;
	private final boolean _trusted;
	private final SignalFactory _signalFactory;
	private final ActivityLifecycleService _activityLifecycleService;

	public HtmlAssetView(Context context, HtmlAsset asset, LoadPriority.ContentType contentType, String anchor, boolean trusted, SignalFactory signalFactory, ActivityLifecycleService activityLifecycleService) {
		super(context);
		_asset = asset;
		_contentType = contentType;
		_anchor = anchor;
		_trusted = trusted;
		_signalFactory = signalFactory;
		_activityLifecycleService = activityLifecycleService;
	}

	@Override
	public IContentLifecycle getLifecycleDelegate() {
		throw new UnsupportedOperationException("reader");
	}
}
