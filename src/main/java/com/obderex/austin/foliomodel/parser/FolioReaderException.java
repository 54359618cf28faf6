/*
 * Reports unreadable folio XML and is always tagged PARSE_ERROR. The cause is null when the
 * reader's own checks fail.
 */
package com.obderex.austin.foliomodel.parser;

import com.obderex.austin.ViewerException;
import com.obderex.austin.ViewerExceptionCode;

/** A folio's XML could not be read. */
public class FolioReaderException extends ViewerException {
	private static final long serialVersionUID = 1L;

	public FolioReaderException(String message, Throwable cause) {
		super(ViewerExceptionCode.PARSE_ERROR, message, cause);
	}
}
