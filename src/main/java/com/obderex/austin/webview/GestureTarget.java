/*
 * Lists the three targets a gesture can be attributed to.
 */
package com.obderex.austin.webview;

public enum GestureTarget {
    WEBVIEW,
    CENTRAL,
    UNKNOWN;

}
