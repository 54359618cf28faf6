/*
 * Parses a folio's top-level XML into a Folio, and each article's XML into an ArticleDescriptor,
 * using the DOM parser. Both readers start with parse, which also checks the root tag. They then
 * read values through attribute, where an absent attribute gives null, and required, where an
 * absent attribute throws. File references are resolved against a directory by resolve. The caller
 * must pass the folio's binding into the article reader so that tiles are reversed the same way as
 * the folio's articles.
 */
package com.obderex.austin.foliomodel.parser;

import android.net.Uri;

import com.obderex.austin.foliomodel.Asset;
import com.obderex.austin.foliomodel.HtmlAsset;
import com.obderex.austin.foliomodel.PdfAsset;
import com.obderex.austin.foliomodel.RasterAsset;
import com.obderex.austin.foliomodel.SupportedOrientations;
import com.obderex.austin.foliomodel.Tile;
import com.obderex.austin.foliomodel.WebviewOverlay;
import com.obderex.austin.model.Folio;
import com.obderex.austin.model.vo.ArticleDescriptor;
import com.obderex.austin.model.vo.FolioDescriptor;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads a folio's and its articles' Folio.xml (see README). Lists come out in display order, left
 * to right, so a right-bound folio's articles and tiles are the XML's reading order reversed.
 */
@Singleton
public class FolioXmlReader {
	/**
	 * Holds no state, so the single injected instance can serve any number of reads.
	 */
	@Inject
	public FolioXmlReader() {
	}

	public Folio readTopLevelFolioXml(InputStream stream, Uri folioDir) throws FolioReaderException {
		Element root = parse(stream, "folio");
		try {
			FolioDescriptor descriptor = new FolioDescriptor();
			descriptor.id = required(root, "id");
			descriptor.title = attribute(root, "title");
			descriptor.folioNumber = attribute(root, "number");
			descriptor.productId = attribute(root, "productId");
			String date = attribute(root, "date");
			// Parsed as yyyy-MM-dd in the US locale and the default time zone, so 2013-05-01 gives
			// midnight of that day. An absent date leaves the field null.
			descriptor.date = date == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
			String orientation = attribute(root, "orientation");
			// A missing attribute allows both orientations. Otherwise the text must be an exact
			// enum name such as PORTRAIT_ONLY, or valueOf throws and the last catch wraps it.
			SupportedOrientations orientations = orientation == null ? SupportedOrientations.BOTH : SupportedOrientations.valueOf(orientation);
			// Only the exact value right makes the folio right-bound; a missing or different value
			// does not.
			boolean rightBinding = "right".equals(attribute(root, "binding"));

			List<String> articleIds = new ArrayList<String>();
			// Finds article elements at any depth, in document order.
			NodeList articles = root.getElementsByTagName("article");
			for (int i = 0; i < articles.getLength(); i++) {
				articleIds.add(required((Element) articles.item(i), "id"));
			}
			// Turns reading order into display order, so articles a, b, c become c, b, a.
			if (rightBinding) {
				Collections.reverse(articleIds);
			}
			return new Folio(descriptor, rightBinding, orientations, new File(folioDir.getPath()), articleIds);
		} catch (FolioReaderException e) {
			throw e;
		} catch (Exception e) {
			throw new FolioReaderException("Bad folio attribute: " + e.getMessage(), e);
		}
	}

	public ArticleDescriptor readArticleFolioXml(InputStream stream, File articleDir, boolean isRightBinding) throws FolioReaderException {
		Element root = parse(stream, "article");
		ArticleDescriptor descriptor = new ArticleDescriptor();
		descriptor.title = attribute(root, "title");
		// Only the exact value true marks the content as trusted.
		descriptor.isTrustedContent = "true".equals(attribute(root, "trusted"));
		descriptor.tiles = new ArrayList<Tile>();
		NodeList tiles = root.getElementsByTagName("tile");
		for (int i = 0; i < tiles.getLength(); i++) {
			Element element = (Element) tiles.item(i);
			String type = required(element, "type");
			// Picks the asset class from the type. An unknown or differently cased type, such as
			// Raster, stops the whole read.
			Asset content = "raster".equals(type) ? new RasterAsset() : "pdf".equals(type) ? new PdfAsset() : "html".equals(type) ? new HtmlAsset() : null;
			if (content == null) {
				throw new FolioReaderException("Unknown tile type " + type, null);
			}
			Tile tile = new Tile();
			tile.content = asset(content, articleDir, required(element, "src"));
			String thumbnail = attribute(element, "thumbnail");
			if (thumbnail != null) {
				// Thumbnails are always raster assets, whatever the tile's type.
				tile.browseThumbnail = asset(new RasterAsset(), articleDir, thumbnail);
			}
			descriptor.tiles.add(tile);
		}
		// Same reversal as the folio's article list, so tile 0 is the leftmost tile on screen.
		if (isRightBinding) {
			Collections.reverse(descriptor.tiles);
		}
		descriptor.webOverlays = new ArrayList<WebviewOverlay>();
		NodeList overlays = root.getElementsByTagName("webOverlay");
		for (int i = 0; i < overlays.getLength(); i++) {
			Element element = (Element) overlays.item(i);
			WebviewOverlay overlay = new WebviewOverlay();
			overlay.id = required(element, "id");
			overlay.uri = resolve(articleDir, required(element, "uri"));
			// The height is in pixels and must be a plain decimal integer.
			overlay.height = Integer.parseInt(required(element, "height"));
			descriptor.webOverlays.add(overlay);
		}
		return descriptor;
	}

	private static Element parse(InputStream stream, String rootName) throws FolioReaderException {
		Element root;
		try {
			// Any parser setup, XML or stream error becomes a single Malformed error that keeps
			// the cause.
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement();
		} catch (Exception e) {
			throw new FolioReaderException("Malformed Folio.xml", e);
		}
		// Rejects a well-formed file for the wrong level, such as an article file passed to the
		// folio reader.
		if (!root.getTagName().equals(rootName)) {
			throw new FolioReaderException("Expected <" + rootName + "> but found <" + root.getTagName() + ">", null);
		}
		return root;
	}

	private static String attribute(Element element, String name) {
		// getAttribute returns an empty string for a missing attribute, so hasAttribute is what
		// separates absent, which gives null, from present but empty, which gives "".
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}

	private static String required(Element element, String name) throws FolioReaderException {
		String value = attribute(element, name);
		if (value == null) {
			// For example, a tile without src gives "<tile> lacks src".
			throw new FolioReaderException("<" + element.getTagName() + "> lacks " + name, null);
		}
		return value;
	}

	private static Asset asset(Asset asset, File articleDir, String src) {
		asset.uri = resolve(articleDir, src);
		return asset;
	}

	// A relative reference is a file in the article's directory.
	private static Uri resolve(File articleDir, String reference) {
		// A reference with a scheme, such as http, is kept as parsed; a plain path like img/a.png
		// has no scheme and becomes a file Uri for articleDir/img/a.png.
		Uri uri = Uri.parse(reference);
		return uri.getScheme() != null ? uri : Uri.fromFile(new File(articleDir, reference));
	}
}
