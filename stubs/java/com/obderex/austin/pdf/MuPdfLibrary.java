package com.obderex.austin.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Stand-in for the native PDF renderer (the MuPDF library), which can't be had here: it reads
 * only a page's size (from the corners of the first /MediaBox, in points) and draws the page
 * blank, white, at that size.
 */
public class MuPdfLibrary {
	@Inject static Context _context;

	private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)");
	private static final Map<Long, int[]> DOCUMENTS = new HashMap<Long, int[]>();
	private static long _nextHandle = 1;

	/** Opens the document; returns its handle. */
	public static synchronized long openDocument(File file) throws IOException {
		Matcher box = MEDIA_BOX.matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
		if (!box.find()) {
			throw new IOException("No page in " + file);
		}
		DOCUMENTS.put(_nextHandle, new int[] { (int) (Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
			(int) (Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2))) });
		return _nextHandle++;
	}

	public static synchronized Bitmap renderPage(long document, int page) {
		int[] size = DOCUMENTS.get(document);
		Bitmap bitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		return bitmap;
	}

	public static synchronized void closeDocument(long document) {
		DOCUMENTS.remove(document);
	}
}
