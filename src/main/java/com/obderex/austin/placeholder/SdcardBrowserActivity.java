package com.obderex.austin.placeholder;

/** Named by ApplicationModule; no job yet. */
public class SdcardBrowserActivity {
}
