package com.obderex.austin;

/**
 * Exception that holds the error code that caused the exception.
 */
public abstract class ViewerException extends Exception {
	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * True indicates this exception is temporary and a retry could be successful, false indicates a retry would not likely be successful.
	 */
	public boolean temporary = false;

	/**
	 * Stores the error code for this exception.
	 */
	private final ViewerExceptionCode _errorCode;

	/**
	 * Constructs a new exception from an error code.
	 * 
	 * @param errorCode
	 *            ViewerExceptionCode that defines the error.
	 */
	public ViewerException(final ViewerExceptionCode errorCode, final String message) {
		// The code appears by its enum name, not its number, because ViewerExceptionCode does not
		// override toString. For example, message "Timeout" with NOT_FOUND gives "Timeout (Code
		// NOT_FOUND)", and a null message gives "null (Code NOT_FOUND)".
		super(message + " (Code " + errorCode + ")");
		_errorCode = errorCode;
	}

	/**
	 * Constructs a new exception from an error code and a throwable.
	 * 
	 * @param errorCode
	 *            ViewerExceptionCode that defines the error.
	 * @param throwable
	 *            that is the cause for this exception to be thrown.
	 */
	public ViewerException(final ViewerExceptionCode errorCode, final String message, final Throwable throwable) {
		// The cause is kept for the stack trace, and temporary stays false.
		super(message + " (Code " + errorCode + ")", throwable);
		_errorCode = errorCode;
	}

	/**
	 * Constructs a new exception from an error code, a throwable and a temporary flag.
	 * 
	 * @param errorCode
	 *            ViewerExceptionCode that defines the error.
	 * @param throwable
	 *            that is the cause for this exception to be thrown.
	 */
	public ViewerException(final ViewerExceptionCode errorCode, final String message, final Throwable throwable, final boolean isTemporary) {
		super(message + " (Code " + errorCode + ")", throwable);
		_errorCode = errorCode;
		// This is one of only two constructors that can mark the error as retryable. All others
		// leave temporary false.
		temporary = isTemporary;
	}

	/**
	 * Constructs a new exception from an error code and a temporary flag.
	 * 
	 * @param errorCode
	 *            ViewerExceptionCode that defines the error.
	 */
	public ViewerException(final ViewerExceptionCode errorCode, final String message, final boolean isTemporary) {
		super(message + " (Code " + errorCode + ")");
		_errorCode = errorCode;
		temporary = isTemporary;
	}

	/**
	 * @return the error code for this exception.
	 */
	public ViewerExceptionCode getErrorCode() {
		// Use getErrorCode().getCode() to get the number, since the message carries only the name.
		return _errorCode;
	}

	/**
	 * Returns a message that may be shown to the user.
	 * 
	 * @return null or the message that should be shown to a user.
	 */
	public String getUserFacingErrorMessage() {
		// The base class always returns null. Callers must handle null, and subclasses may
		// override this to supply text.
		return null;
	}

}
