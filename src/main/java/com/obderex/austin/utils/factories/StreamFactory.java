/*
 * Opens a FileInputStream on a file, throwing FileNotFoundException when it is missing or
 * unreadable; the caller must close the stream.
 */
package com.obderex.austin.utils.factories;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Opens streams. */
@Singleton
public class StreamFactory {
	@Inject
	public StreamFactory() {
	}

	public InputStream createFileInputStream(File file) throws FileNotFoundException {
		return new FileInputStream(file);
	}
}
