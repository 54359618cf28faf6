package com.obderex.austin.analytics.overlays;

/** Named by ApplicationModule; no job yet. */
public class VideoOverlayTracker {
}
