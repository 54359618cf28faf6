package com.obderex.austin.content.overlays.binding;

/** Named by ApplicationModule; no job yet. */
public class OverlayActionTasks {
	public static class OpenLinkActionTask {
	}

	public static class ParallelActionTask {
	}
}
