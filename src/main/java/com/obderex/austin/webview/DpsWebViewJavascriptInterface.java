package com.obderex.austin.webview;

import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.obderex.austin.MainApplication;
import com.obderex.austin.debug.log.DpsLog;
import com.obderex.austin.debug.log.DpsLogCategory;
import com.obderex.austin.foliomodel.parser.OverlayType;
import com.obderex.austin.folioview.controller.NavigationController;
import com.obderex.austin.utils.ExternalIntentHandler;
import com.obderex.austin.utils.UriUtils;
import com.obderex.austin.utils.concurrent.ThreadUtils;
import com.google.common.base.Strings;

import javax.inject.Inject;

public class DpsWebViewJavascriptInterface {
    private String _webOverlayId;

    @Inject NavigationController _navigationController;
    @Inject ExternalIntentHandler _externalIntentHandler;
    @Inject ThreadUtils _threadUtils;

    private JavascriptEventHandler _handler;

    /**
     * Injection runs before the null check. The handler must not be null; webOverlayId is only
     * passed on to analytics.
     */
    public DpsWebViewJavascriptInterface(JavascriptEventHandler handler, String webOverlayId) {
        MainApplication.getApplication().getApplicationGraph().inject(this);

        if (handler == null) {
            throw new IllegalArgumentException("Handler cannot be null.");
        }

        _handler = handler;
        _webOverlayId = webOverlayId;
    }

    @JavascriptInterface
    public void openInNewWindow(String targetUrl) {
        // A null or empty URL is ignored without any log.
        if (!Strings.isNullOrEmpty(targetUrl)) {
            DpsLog.d(DpsLogCategory.WEBVIEW, "Attempt open in new window: %s", targetUrl);
            final Uri uri = Uri.parse(targetUrl);

            if ("navto".equalsIgnoreCase(uri.getScheme())) {
                // navto and goto are posted to the UI thread, because this method is called from
                // the JS thread.
                _threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        _navigationController.handleNavToUri(uri);
                    }
                });
            } else if ("goto".equalsIgnoreCase(uri.getScheme())) {
                _threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        _navigationController.handleGoToUri(uri);
                    }
                });
            } else {
                // File and HTTP URIs open through the navigation controller. Any other scheme goes
                // to an external activity with this overlay's analytics, and if none accepts it,
                // it is only logged.
                if (UriUtils.isFileUri(uri) || UriUtils.isHttpUri(uri)) {
                    _navigationController.handleUri(uri, true);
                } else {
                    if (!_externalIntentHandler.handleUriWithAnalytics(uri, _webOverlayId, OverlayType.WEBVIEW)) {
                        DpsLog.e(DpsLogCategory.WEBVIEW, "No available activity for %s", targetUrl);
                    }
                }
            }
        }
    }

    /**
     * Receives a gesture event from the JS bridge and forwards it to the handler.
     *
     * @param type The event type sent by the JS bridge.
     * @param x The X coordinate of the event.
     * @param y The Y coordinate of the event.
     * @param scrollWidth The width of the scrollable element.
     * @param scrollHeight The height of the scrollable element.
     * @param allow Whether the event was consumed.
     */
    @JavascriptInterface
    public void jsEvent(String type, int x, int y, int scrollWidth, int scrollHeight, boolean allow) {
        DpsLog.d(DpsLogCategory.JS_BRIDGE,
                "received event! Type: [%s], Position: [%d, %d], consumed: %s", type, x, y, allow);
        // Called on the JS thread, so the handler is not on the UI thread here.
        _handler.onJSEvent(type, x, y, scrollWidth, scrollHeight, allow);
    }

    /**
     * Asks the handler whether scrolling is possible between the given start and end coordinates.
     *
     * @param startX Starting X coordinate
     * @param startY Starting Y coordinate
     * @param endX Ending X coordinate
     * @param endY Ending Y coordinate
     * @return The handler's answer.
     */
    @JavascriptInterface
    public boolean api15CanScroll(int startX, int startY, int endX, int endY) {
        // The answer goes back to JS synchronously, so page script waits until the handler
        // returns.
        return _handler.canScroll(startX, startY, endX, endY);
    }
}
