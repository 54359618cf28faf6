package com.obderex.austin.pdf;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Opens the reader's PDF documents through MuPdfLibrary and renders their pages. */
@Singleton
public class PdfManager {
	private final Map<File, Long> _documents = new HashMap<File, Long>();

	@Inject
	public PdfManager() {
	}

	/** Renders a tile's PDF, whose first page is the tile. */
	public Bitmap renderPage(File file) throws IOException {
		long document;
		synchronized (_documents) {
			Long open = _documents.get(file);
			document = open != null ? open : MuPdfLibrary.openDocument(file);
			_documents.put(file, document);
		}
		return MuPdfLibrary.renderPage(document, 0);
	}

	public void closeDocuments() {
		synchronized (_documents) {
			for (long document : _documents.values()) {
				MuPdfLibrary.closeDocument(document);
			}
			_documents.clear();
		}
	}
}
