package com.obderex.austin.webview;

import android.content.Context;
import android.webkit.WebView;

/** The viewer's web view, with the JS bridge and the viewer's gesture handling. */
public abstract class DpsAbstractWebView extends WebView implements JavascriptEventHandler {
	public DpsAbstractWebView(Context context) {
		super(context);
	}

	/** Called by DpsWebViewClient when a page other than about:blank has loaded. */
	public void onPageFinished() {
		throw new UnsupportedOperationException("web views");
	}

	public boolean isUserInteractionEnabled() {
		throw new UnsupportedOperationException("web views");
	}

	/** Loads this view's page; returns whether it did. */
	public boolean loadContent() {
		throw new UnsupportedOperationException("web views");
	}

	@Override
	public void onJSEvent(String type, int x, int y, int scrollWidth, int scrollHeight, boolean allow) {
		throw new UnsupportedOperationException("web views");
	}

	@Override
	public boolean canScroll(int startX, int startY, int endX, int endY) {
		throw new UnsupportedOperationException("web views");
	}
}
