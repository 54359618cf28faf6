package com.obderex.austin.content.overlays.binding;

/** Named by ApplicationModule; no job yet. */
public class OverlayBindingActionService {
}
