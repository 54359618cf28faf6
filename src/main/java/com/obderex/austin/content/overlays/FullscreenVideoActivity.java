package com.obderex.austin.content.overlays;

/** Named by ApplicationModule; no job yet. */
public class FullscreenVideoActivity {
}
