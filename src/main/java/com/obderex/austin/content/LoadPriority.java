package com.obderex.austin.content;

/** The order in which content loads. */
public class LoadPriority {
	/** The role a view plays in its tile. */
	public enum ContentType {
		TILE_BACKGROUND,
		TILE_FOREGROUND,
		TILE_VIEWPORT
	}
}
