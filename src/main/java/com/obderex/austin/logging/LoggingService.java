package com.obderex.austin.logging;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Reports client events (such as an article that failed to load) to the logging server. */
@Singleton
public class LoggingService {
	/** The event reported. */
	public enum ClientEvent {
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

	@Inject
	public LoggingService() {
	}

	public LogBuilder createLogBuilder() {
		return new LogBuilder();
	}

	/** Collects one event's fields, then sends it. */
	public static class LogBuilder {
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

		public void send() {
			throw new UnsupportedOperationException("reader: logging");
		}
	}
}
