package com.obderex.austin.model.vo;

import com.obderex.austin.foliomodel.Tile;
import com.obderex.austin.foliomodel.WebviewOverlay;

import java.util.List;

/** What an article's Folio.xml yields. */
public class ArticleDescriptor {
	public String title;
	public boolean isTrustedContent;
	/** In display order (reading order reversed for right binding). */
	public List<Tile> tiles;
	public List<WebviewOverlay> webOverlays;
}
