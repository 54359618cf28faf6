package com.obderex.austin.webview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.obderex.austin.MainApplication;
import com.obderex.austin.folioview.gesture.OnGestureListener;
import com.obderex.austin.web.DpsWebChromeClient;
import com.obderex.austin.web.WebViewUtils;

import javax.inject.Inject;

/**
 * The viewer's web view, with the JS bridge and the viewer's gesture handling: its own touches, and
 * the reader's taps, which also reach it while it is hidden.
 */
public abstract class DpsAbstractWebView extends WebView implements JavascriptEventHandler, OnGestureListener {
	/** The name the bridge scripts call the DpsWebViewJavascriptInterface by. */
	private static final String JS_INTERFACE_NAME = "DpsBridge";

	@Inject WebViewUtils _webViewUtils;

	private final DpsWebViewGestureListener _gestureListener;
	private final GestureDetector _gestureDetector;
	private boolean _loadStarted;

	public DpsAbstractWebView(Context context) {
		this(context, null);
	}

	/** webOverlayId goes with the links this view opens in other apps. */
	protected DpsAbstractWebView(Context context, String webOverlayId) {
		super(context);
		MainApplication.getApplication().getApplicationGraph().inject(this);
		_webViewUtils.applyViewerConfig(this);
		setWebViewClient(new DpsWebViewClient());
		setWebChromeClient(new DpsWebChromeClient());
		addJavascriptInterface(new DpsWebViewJavascriptInterface(this, webOverlayId), JS_INTERFACE_NAME);

		_gestureListener = new DpsWebViewGestureListener(this);
		_gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent event) {
				return _gestureListener.onDown(event);
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent event) {
				return _gestureListener.onSingleTapConfirmed(event);
			}
		});
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return _gestureListener.onDown(event);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		return _gestureListener.onSingleTapConfirmed(event);
	}

	@Override
	public Vector2D allowScroll(Vector2D scroll) {
		return _gestureListener.allowScroll(scroll);
	}

	/** The URL of this view's page. */
	protected abstract String getContentUrl();

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = _gestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event) || handled;
	}

	/** Called by DpsWebViewClient when a page other than about:blank has loaded; subclasses mark their content ready here. */
	public void onPageFinished() {
	}

	public boolean isUserInteractionEnabled() {
		return true;
	}

	/** Loads this view's page; false when it was already loaded. */
	public boolean loadContent() {
		if (_loadStarted) {
			return false;
		}
		_loadStarted = true;
		loadUrl(getContentUrl());
		return true;
	}

	/** Page touches need no answer from the view: it takes its gestures from its own touches. */
	@Override
	public void onJSEvent(String type, int x, int y, int scrollWidth, int scrollHeight, boolean allow) {
	}

	/** Whether this view can scroll from the start point towards the end point. */
	@Override
	public boolean canScroll(int startX, int startY, int endX, int endY) {
		return canScrollHorizontally(startX - endX) || canScrollVertically(startY - endY);
	}
}
