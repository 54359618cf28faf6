package com.obderex.austin.content.overlays;

import com.obderex.austin.foliomodel.WebviewOverlay;

/** A view showing one overlay of an article. */
public interface IOverlayView {
	WebviewOverlay getData();
}
