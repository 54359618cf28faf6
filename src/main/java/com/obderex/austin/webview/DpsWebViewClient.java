/*
 * Handles navigation and page lifecycle for the app's web views. Unresolvable URIs and navto/goto
 * links are kept out of the WebView, and navto/goto links are handed to the navigation controller.
 * When a page other than about:blank starts and finishes loading, bundled bridge scripts are read
 * from the assets and run in the page. After the final scripts run, the view is told the page has
 * finished.
 */
package com.obderex.austin.webview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obderex.austin.MainApplication;
import com.obderex.austin.debug.log.DpsLog;
import com.obderex.austin.debug.log.DpsLogCategory;
import com.obderex.austin.folioview.controller.NavigationController;
import com.obderex.austin.utils.NetworkUtils;
import com.obderex.austin.utils.UriUtils;
import com.google.common.base.Charsets;
import com.google.common.io.CharStreams;
import com.google.common.io.Closer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.inject.Inject;

public class DpsWebViewClient extends WebViewClient {

    /* package private */ @Inject NavigationController _navigationController;
    /* package private */ @Inject NetworkUtils _networkUtils;

    public DpsWebViewClient() {
        // Fields are filled from the application graph here, so the graph must exist before any
        // instance is created.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
        // Only the last branch clears this, so the unresolvable, navto and goto cases all stop the
        // WebView loading the URL. For example, "goto:x" goes to the controller and returns true.
        boolean shouldOverride = true;
        Uri uri = Uri.parse(urlString);

        if (!UriUtils.isResolvableUri(uri, _networkUtils)) {
            DpsLog.d(DpsLogCategory.WEBVIEW, "shouldOverrideUrlLoading TRUE for: %s", urlString);
        } else if ("navto".equalsIgnoreCase(uri.getScheme())) {
            _navigationController.handleNavToUri(uri);
        } else if ("goto".equalsIgnoreCase(uri.getScheme())) {
            _navigationController.handleGoToUri(uri);
        } else {
            shouldOverride = false;
            DpsLog.d(DpsLogCategory.WEBVIEW, "shouldOverrideUrlLoading FALSE for: %s", urlString);
        }

        return shouldOverride;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        DpsLog.e(DpsLogCategory.WEBVIEW,"Received Error [\"%d: %s\"] for url: %s", errorCode, description, failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The blank page is skipped, so no bridge scripts run in an empty document.
        if (!url.equals("about:blank")) {
            DpsLog.d(DpsLogCategory.WEBVIEW, "onPageStarted for url: %s", url);
            // The early bridge script runs as soon as loading starts, ahead of the full bridge
            // injected in onPageFinished.
            injectJavascript(view, readFile(view, "webview/adobe_event_bridge_early.js"));
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        DpsLog.d(DpsLogCategory.WEBVIEW, "onPageFinished for url: %s", url);

        if (!url.equals("about:blank")) {
            // The placeholder in the script text becomes "true" below API 16 and "false"
            // otherwise. On API 15, for example, the script sees true.
            injectJavascript(view, readFile(view, "webview/adobe_event_bridge.js").replace("VALUE_FROM_JAVA__IS_API_15", Boolean.toString(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)));
            injectJavascript(view, readFile(view, "webview/adobedps_walk_dom_elements.js"));
            injectJavascript(view, readFile(view, "webview/adobedps_new_windows.js"));
            ((DpsAbstractWebView) view).onPageFinished();
        }
    }

    @SuppressLint("NewApi")
    private void injectJavascript(WebView view, String javascript) {
        // Before API 19, evaluateJavascript is unavailable, so the script is run as a javascript:
        // URL instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            view.loadUrl("javascript:" + javascript);
        } else {
            view.evaluateJavascript(javascript, null);
        }
    }

    /**
     * Returns the asset's text decoded as UTF-8, or null if it cannot be opened or read. The
     * Closer closes the stream on both paths.
     */
    private String readFile(WebView view, String fileName) {
        String contents = null;
        Closer closer = Closer.create();

        try {
            InputStream stream = closer.register(view.getContext().getAssets().open(fileName));
            contents = CharStreams.toString(new InputStreamReader(stream, Charsets.UTF_8));
        } catch (IOException e) {
            DpsLog.e(DpsLogCategory.WEBVIEW, e, "Cannot read %s", fileName);
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                // Ignore the second I/O Exception
            }
        }

        return contents;
    }

}
