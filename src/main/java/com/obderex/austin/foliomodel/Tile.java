package com.obderex.austin.foliomodel;

/** One page tile of an article: its content and the thumbnail shown while browsing. */
public class Tile {
	public Asset content;
	public Asset browseThumbnail;
}
