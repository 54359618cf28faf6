/*
 * Prepares a WebView for showing content. It turns on DOM storage, databases and JavaScript, and
 * allows remote debugging of web contents only when the app is built debuggable.
 */
package com.obderex.austin.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.webkit.WebView;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WebViewUtils {

    @Inject
    public WebViewUtils() { }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public void applyViewerConfig(WebView webView) {
        webView.getSettings().setDomStorageEnabled(true);

        // Below API 19 the database path is set by hand, to the app-private "webdb" directory.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            File databaseDir = webView.getContext().getDir("webdb", Context.MODE_PRIVATE);
            webView.getSettings().setDatabasePath(databaseDir.getPath());
        }

        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Reads the debuggable flag from the app's application info, so builds without it
            // leave web contents debugging off.
            boolean debuggable = (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            // The setting is static, so it applies to every WebView in the process, not just this
            // one.
            WebView.setWebContentsDebuggingEnabled(debuggable);
        }
    }
}
