/*
 * Sends client events to the logging server. createLogBuilder returns a builder whose setters
 * collect an issue, an article, an event, an error type and a reason, and send form-encodes the
 * fields that were set and posts them on the background executor. Each builder is an inner
 * instance, so it uses this service's injected settings and executor. Send failures are only
 * logged and never reach the caller.
 */
package com.obderex.austin.logging;

import com.obderex.austin.configuration.SettingsService;
import com.obderex.austin.debug.log.DpsLog;
import com.obderex.austin.debug.log.DpsLogCategory;
import com.obderex.austin.utils.concurrent.BackgroundExecutor;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Reports client events (such as an article that failed to load) to the logging server. */
@Singleton
public class LoggingService {
	/** The event reported. */
	public enum ClientEvent {
		/**
		 * An enum value goes into the body through toString, which gives its name, so this one is
		 * sent as clientEvent=VIEWER_ARTICLE_ERROR.
		 */
		VIEWER_ARTICLE_ERROR
	}

	/** The kind of error an event reports. */
	public enum ClientEventErrorType {
		MISSING_DATA, XML_PARSE
	}

	/** What the error kept the viewer from doing. */
	public enum ClientEventUnderlyingReason {
		CANNOT_LOAD_ARTICLE
	}

	@Inject SettingsService _settingsService;
	@Inject BackgroundExecutor _executor;

	@Inject
	public LoggingService() {
	}

	public LogBuilder createLogBuilder() {
		return new LogBuilder();
	}

	/** Collects one event's fields, then sends it. */
	public class LogBuilder {
		private String _issueId;
		private String _articleId;
		private ClientEvent _clientEvent;
		private ClientEventErrorType _clientEventErrorType;
		private ClientEventUnderlyingReason _clientEventUnderlyingReason;

		public LogBuilder setIssueId(String issueId) {
			_issueId = issueId;
			return this;
		}

		public LogBuilder setArticleId(String articleId) {
			_articleId = articleId;
			return this;
		}

		public LogBuilder setClientEvent(ClientEvent clientEvent) {
			_clientEvent = clientEvent;
			return this;
		}

		public LogBuilder setClientEventErrorType(ClientEventErrorType clientEventErrorType) {
			_clientEventErrorType = clientEventErrorType;
			return this;
		}

		public LogBuilder setClientEventUnderlyingReason(ClientEventUnderlyingReason clientEventUnderlyingReason) {
			_clientEventUnderlyingReason = clientEventUnderlyingReason;
			return this;
		}

		/**
		 * POSTs the event, form-encoded (issueId, articleId, clientEvent, errorType, reason; unset
		 * ones left out), to the setting Server/LoggingUrl in the background.
		 */
		public void send() {
			// The body is built and the address read on the calling thread, so setter calls made
			// after send do not change the request that is already queued.
			final StringBuilder body = new StringBuilder();
			append(body, "issueId", _issueId);
			append(body, "articleId", _articleId);
			append(body, "clientEvent", _clientEvent);
			append(body, "errorType", _clientEventErrorType);
			append(body, "reason", _clientEventUnderlyingReason);
			final String url = _settingsService.getString("Server/LoggingUrl");
			_executor.execute(new Runnable() {
				@Override
				public void run() {
					try {
						// A malformed address throws MalformedURLException, which is an
						// IOException and so is logged by the catch below.
						HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
						connection.setDoOutput(true);
						connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						// try-with-resources closes the request body before the response is read.
						try (OutputStream out = connection.getOutputStream()) {
							out.write(body.toString().getBytes(StandardCharsets.UTF_8));
						}
						// getResponseCode waits for the server's reply and so completes the
						// exchange; the status itself is ignored, so an error status is not
						// logged.
						connection.getResponseCode();
						connection.disconnect();
					} catch (IOException e) {
						DpsLog.w(DpsLogCategory.FOLIO_PROCESSING, e, "Cannot send the log event to %s", url);
					}
				}
			});
		}

		/**
		 * Null values are skipped, and "&" goes only between pairs: an issueId "a b" with a
		 * clientEvent set gives "issueId=a+b&clientEvent=VIEWER_ARTICLE_ERROR", because URLEncoder
		 * turns a space into "+".
		 */
		private void append(StringBuilder body, String name, Object value) {
			if (value != null) {
				try {
					body.append(body.length() == 0 ? "" : "&").append(name).append('=').append(URLEncoder.encode(value.toString(), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					// UTF-8 is supported on every Java platform, so this branch only turns a
					// checked exception into an unchecked one.
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
