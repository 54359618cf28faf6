package com.obderex.austin.pdf;

import android.content.Context;

import javax.inject.Inject;

/** The native PDF library (a stand-in here). */
public class MuPdfLibrary {
	@Inject static Context _context;
}
