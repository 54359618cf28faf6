package com.obderex.austin.content.overlays.web;

import android.content.Context;

import com.obderex.austin.analytics.overlays.OverlayTracker;
import com.obderex.austin.content.overlays.IOverlayView;
import com.obderex.austin.foliomodel.WebviewOverlay;
import com.obderex.austin.webview.DpsAbstractWebView;

/** A web overlay of an article. */
public class WebOverlayView extends DpsAbstractWebView implements IOverlayView {
	private final WebviewOverlay _overlay;

	public WebOverlayView(Context context, WebviewOverlay overlay) {
		super(context);
		_overlay = overlay;
	}

	public OverlayTracker getTracker() {
		throw new UnsupportedOperationException("web views");
	}

	public WebviewOverlay getFolioOverlay() {
		return _overlay;
	}

	@Override
	public WebviewOverlay getData() {
		return _overlay;
	}
}
