package com.obderex.austin;

/** Named by ApplicationModule; no job yet. */
public class WebViewActivity {
}
