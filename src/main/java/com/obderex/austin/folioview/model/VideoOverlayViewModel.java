package com.obderex.austin.folioview.model;

/** Named by ApplicationModule; no job yet. */
public class VideoOverlayViewModel {
}
