package com.obderex.austin.pdf;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Opens and renders the reader's PDF pages. */
@Singleton
public class PdfManager {
	@Inject
	public PdfManager() {
	}
}
