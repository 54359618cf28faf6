/*
 * Gesture listener that decides which touches a web view consumes. A tap on a view that is not yet
 * visible asks it to load its content. For a web overlay with an http URI, a successful load also
 * records a URL click. Once the view is visible, taps pass through. Scrolls are logged and allowed
 * unchanged.
 */
package com.obderex.austin.webview;

import android.view.MotionEvent;
import android.view.View;

import com.obderex.austin.MainApplication;
import com.obderex.austin.analytics.TrackerService;
import com.obderex.austin.analytics.UrlDestination;
import com.obderex.austin.content.overlays.web.WebOverlayView;
import com.obderex.austin.debug.log.DpsLog;
import com.obderex.austin.debug.log.DpsLogCategory;
import com.obderex.austin.foliomodel.WebviewOverlay;
import com.obderex.austin.foliomodel.parser.OverlayType;
import com.obderex.austin.folioview.gesture.OnGestureListener;
import com.obderex.austin.utils.UriUtils;

import javax.inject.Inject;

public class DpsWebViewGestureListener extends OnGestureListener.SimpleOnGestureListener {
    private final DpsAbstractWebView _dpsWebView;

    @Inject TrackerService _trackerService;

    DpsWebViewGestureListener(DpsAbstractWebView dpsWebView) {
        _dpsWebView = dpsWebView;

        // The tracker service is injected here from the application graph.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // For web overlays, every touch-down starts the overlay's tracker.
        if (_dpsWebView instanceof WebOverlayView) {
            ((WebOverlayView) _dpsWebView).getTracker().trackStart(false);
        }
        // Claims the gesture while the view is hidden, so the next tap can load it. Once the view
        // is visible, it claims the gesture only while user interaction is enabled.
        return _dpsWebView.getVisibility() != View.VISIBLE || _dpsWebView.isUserInteractionEnabled();
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        if(_dpsWebView.getVisibility() != View.VISIBLE) {
            // Tracking happens only when loadContent reports success.
            if (_dpsWebView.loadContent() && _dpsWebView instanceof WebOverlayView) {
                WebviewOverlay folioOverlay = ((WebOverlayView) _dpsWebView).getFolioOverlay();
                if (UriUtils.isHttpUri(folioOverlay.uri)) {
                    _trackerService.trackURLClicks(folioOverlay.uri.toString(), UrlDestination.IN_WEB_VIEWER, folioOverlay.id, OverlayType.WEBVIEW);
                }

            }
            // A tap on a hidden view is consumed whether or not loading succeeded.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public OnGestureListener.Vector2D allowScroll(OnGestureListener.Vector2D scroll) {
        DpsLog.d(DpsLogCategory.WEBVIEW, "WebOverlayView allowScroll [%d, %d]", scroll.x, scroll.y);
        return scroll;
    }
}
