package com.obderex.austin;

/**
 * Enumeration of error codes for {@link ViewerException}.
 */
public enum ViewerExceptionCode {
	/**
	 * Codes in the 1000 range indicate network errors.
	 */
	/**
	 * Code indicating the network is unavailable.
	 */
	NETWORK_UNAVAILABLE(1000),

	/**
	 * Codes in the 1200 range indicate errors that occurred because of underlying errors.
	 */

	/**
	 * Code indicating an unknown error occurred.
	 */
	UNKNOWN_ERROR(1200),
	/**
	 * Code indicating the ticket was invalid.
	 */
	INVALID_TICKET(1210),

	/**
	 * Codes in the 1400 range indicate errors reported in the response to a request.
	 */

	/**
	 * Code indicating invalid arguments were passed to the server.
	 */
	INVALID_ARGUMENTS(1400),
	/**
	 * Code indicating the request was not found on the server.
	 */
	NOT_FOUND(1410),
	/**
	 * Code indicating the backend service is unavailable.
	 */
	SERVICE_UNAVAILABLE(1420),
	/**
	 * Code indicating the user is unauthorized to access the source asset
	 */
	UNAUTHORIZED(1430),
	/**
	 * Code indicating that the purchase is no longer valid.
	 */
	INVALID_PURCHASE(1440),
	/**
	 * Code indicating that the broker configuration is invalid.
	 */
	INVALID_BROKER(1450),
	/**
	 * Code indicating the store is down.
	 */
	STORE_DOWN(1460),
	/**
	 * Code indicating a publication configuration error.
	 */
	PUBLICATION_CONFIGURATION(1470),
	/**
	 * Code indicating that the backend was unable to verify the transaction.
	 */
	VERIFICATION_FAILED(1480),
	/**
	 * Code indicating that the credentials were invalid.
	 */
	INVALID_CREDENTIALS(1490),

	/**
	 * Codes in the 1600 range indicate errors in the server response.
	 */

	/**
	 * Code indicating invalid server response.
	 */
	BAD_RESPONSE(1600),
	/**
	 * Code indicating unexpected content type from server.
	 */
	UNEXPECTED_CONTENT_TYPE(1610),

	/**
	 * Codes in the 1800 range indicate server and parsing errors.
	 */

	/**
	 * Code indicating unknown server error.
	 */
	INTERNAL_SERVER_ERROR(1800),
	/**
	 * Code indicating a parsing error.
	 */
	PARSE_ERROR(1810),

	/**
	 * Codes in the 2000 range indicate errors in the handling of an operation.
	 */
	/**
	 * Code indicating a double completion error.
	 */
	DOUBLE_COMPLETION(2000),
	/**
	 * Code indicating an invalid operation state.
	 */
	INVALID_OPERATION_STATE(2010),

	/**
	 * Codes in the 2200 range indicate errors that occurred while downloading/installing a folio.
	 */
	APP_VERSION_NOT_SUPPORTED(2200),
	/**
	 * Codes step by 10 within each block of 200, so new codes fit between existing ones. Keep each
	 * code inside its block's range, because nothing here checks ranges or prevents duplicate
	 * numbers.
	 */
	DOWNLOAD_COMPLETE_NOT_ACCEPTED(2210),
	DOWNLOAD_VERIFICATION_FAILED(2220),
	ENTITLEMENT_VERIFICATION_FAILED(2230),
	NOT_ENOUGH_SPACE_TO_DOWNLOAD(2240),
	SD_FILESYSTEM_ERROR(2250),
	EXTERNAL_STORAGE_ERROR(2260),
	FOLIO_FORMAT_VERSION_NOT_SUPPORTED(2270),
	DOWNLOAD_ARTICLE_ASSETS_FAILED(2280),

	/**
	 * Codes in the 2400 range indicate errors that occurred during fulfillment/entitlement of a purchase.
	 */
	NO_FREE_DISK_SPACE(2400),
	/**
	 * The 2400 block continues in steps of 10 from 2400.
	 */
	FULFILLMENT_ERROR(2410),
	ENTITLEMENT_ERROR(2420),

	/**
	 * Codes in the 2600 range indicate filesystem and extraction errors.
	 */
	INTERNAL_FILESYSTEM_EXCEPTION(2600),
	/**
	 * The 2600 block continues in steps of 10 from 2600.
	 */
	EXTRACTION_EXCEPTION(2610),
	INVALID_MD5(2620),

	/**
	 * Code indicating purchasing exception.
	 */
	PURCHASING_EXCEPTION(2800);

	/**
	 * The error code.
	 */
	private final int _code;

	/**
	 * Constructs a new error code with the provided code.
	 * 
	 * @param code
	 *            for the new error code
	 */
	ViewerExceptionCode(final int code) {
		// Only getCode() exposes this number. ViewerException messages show the constant's name
		// instead.
		_code = code;
	}

	/**
	 * @return code associated with this error code.
	 */
	public int getCode() {
		return _code;
	}
}
