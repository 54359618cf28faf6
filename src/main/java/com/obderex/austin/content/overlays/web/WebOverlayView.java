/*
 * Shows a web overlay's page in a web view that starts invisible and becomes visible when the page
 * finishes loading. The overlay's id goes to the base web view, and its URI is the content URL.
 */
package com.obderex.austin.content.overlays.web;

import android.content.Context;

import com.obderex.austin.analytics.overlays.OverlayTracker;
import com.obderex.austin.content.overlays.IOverlayView;
import com.obderex.austin.foliomodel.WebviewOverlay;
import com.obderex.austin.webview.DpsAbstractWebView;

import javax.inject.Inject;

/** A web overlay of an article: hidden until a tap loads its page, shown once the page has loaded. */
public class WebOverlayView extends DpsAbstractWebView implements IOverlayView {
	@Inject OverlayTracker _tracker;

	private final WebviewOverlay _overlay;

	public WebOverlayView(Context context, WebviewOverlay overlay) {
		super(context, overlay.id);
		_overlay = overlay;
		setVisibility(INVISIBLE);
	}

	@Override
	protected String getContentUrl() {
		return _overlay.uri.toString();
	}

	@Override
	public void onPageFinished() {
		setVisibility(VISIBLE);
	}

	public OverlayTracker getTracker() {
		return _tracker;
	}

	/**
	 * Returns the same overlay object as getData.
	 */
	public WebviewOverlay getFolioOverlay() {
		return _overlay;
	}

	@Override
	public WebviewOverlay getData() {
		return _overlay;
	}
}
