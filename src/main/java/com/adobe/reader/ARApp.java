package com.adobe.reader;

import android.content.Context;

import javax.inject.Inject;

/** Named by ApplicationModule's static injections; holds the app context. */
public class ARApp {
	@Inject
	static Context _context;
}
