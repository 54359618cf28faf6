/*
 * Carries an entitlement error code and message, optionally with a cause, by passing them
 * unchanged to ViewerException.
 */
package com.obderex.austin.entitlement.exceptions;

import com.obderex.austin.ViewerException;
import com.obderex.austin.ViewerExceptionCode;

/** The entitlement server failed or refused a request. */
public class EntitlementException extends ViewerException {
	private static final long serialVersionUID = 1L;

	public EntitlementException(ViewerExceptionCode errorCode, String message) {
		super(errorCode, message);
	}

	/**
	 * Keeps the underlying throwable as the cause, so the original failure is reported along with
	 * this one.
	 */
	public EntitlementException(ViewerExceptionCode errorCode, String message, Throwable throwable) {
		super(errorCode, message, throwable);
	}
}
