/*
 * Talks to the entitlement server and keeps the sign-in ticket it returns in private shared
 * preferences under entitlementTicket. signIn stores the ticket and dispatches true, logout
 * removes it and dispatches false, and isAuthenticated only checks that a ticket is stored. Every
 * request goes through post, which turns a 401 and other failures into EntitlementException codes.
 * queue runs ticket requests on the background executor and signs out when the ticket is refused.
 */
package com.obderex.austin.entitlement;

import android.content.Context;
import android.content.SharedPreferences;

import com.obderex.austin.ViewerExceptionCode;
import com.obderex.austin.auth.AuthenticationProvider;
import com.obderex.austin.configuration.SettingsService;
import com.obderex.austin.debug.log.DpsLog;
import com.obderex.austin.debug.log.DpsLogCategory;
import com.obderex.austin.entitlement.exceptions.EntitlementException;
import com.obderex.austin.signal.Signal;
import com.obderex.austin.signal.SignalFactory;
import com.obderex.austin.signal.SignalFactory.SignalImpl;
import com.obderex.austin.utils.SharedPreferencesFactory;
import com.obderex.austin.utils.concurrent.BackgroundExecutor;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The client of the entitlement server at the setting Server/EntitlementUrl; signed in while it
 * holds a ticket. Requests are form-encoded POSTs (the library listing a GET) answered with XML;
 * HTTP 401 means refused.
 */
@Singleton
public class EntitlementService implements AuthenticationProvider {
	private final SharedPreferences _prefs;
	private final SignalImpl<Boolean> _authenticationChangedSignal;

	@Inject SettingsService _settingsService;
	@Inject BackgroundExecutor _executor;

	@Inject
	public EntitlementService(SharedPreferencesFactory sharedPreferencesFactory, SignalFactory signalFactory) {
		_prefs = sharedPreferencesFactory.getSharedPreferences("EntitlementPrefs", Context.MODE_PRIVATE);
		_authenticationChangedSignal = signalFactory.createSignal();
	}

	@Override
	public Signal<Boolean> getAuthenticationChangedSignal() {
		return _authenticationChangedSignal;
	}

	@Override
	public boolean isAuthenticated() {
		return getTicket() != null;
	}

	@Override
	public void logout() {
		// apply updates the in-memory preferences at once and writes to disk later, so
		// isAuthenticated is already false when the dispatch runs.
		_prefs.edit().remove("entitlementTicket").apply();
		_authenticationChangedSignal.dispatch(false);
	}

	public void signIn(String loginId, String password) throws EntitlementException {
		// The ticket is the text of the answer's root element. A refused sign-in throws
		// INVALID_CREDENTIALS from post before anything is stored or dispatched.
		String ticket = post("/signIn", "id=" + encode(loginId) + "&password=" + encode(password)).getTextContent();
		_prefs.edit().putString("entitlementTicket", ticket).apply();
		_authenticationChangedSignal.dispatch(true);
	}

	public List<Entitlement> getEntitlements() throws EntitlementException {
		// Signed out, the server reports what the device itself holds.
		NodeList elements = post("/entitlements", isAuthenticated() ? "ticket=" + encode(getTicket()) : "").getElementsByTagName("entitlement");
		List<Entitlement> entitlements = new ArrayList<Entitlement>();
		for (int i = 0; i < elements.getLength(); i++) {
			Element element = (Element) elements.item(i);
			Entitlement entitlement = new Entitlement();
			// getAttribute returns an empty string for a missing attribute, so absent fields come
			// out as "" rather than null.
			entitlement.productId = element.getAttribute("productId");
			entitlement.type = element.getAttribute("type");
			entitlement.subscriberId = element.getAttribute("subscriberId");
			entitlement.subscriberType = element.getAttribute("subscriberType");
			entitlements.add(entitlement);
		}
		return entitlements;
	}

	public void queueReregisterDevice() {
		queue("/registerDevice");
	}

	public void queueAuthenticate() {
		queue("/authenticate");
	}

	// Runs the ticket request in the background; a refused ticket signs the user out.
	private void queue(final String path) {
		_executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// When signed out, the ticket is null and is sent as an empty value, giving
					// the body ticket=.
					post(path, "ticket=" + encode(getTicket()));
				} catch (EntitlementException e) {
					DpsLog.w(DpsLogCategory.AUTHENTICATION, e, "Request %s failed", path);
					// Only INVALID_TICKET signs the user out; post gives that code for a 401 on
					// any path except /signIn. Network and server errors are only logged.
					if (e.getErrorCode() == ViewerExceptionCode.INVALID_TICKET) {
						logout();
					}
				}
			}
		});
	}

	private String getTicket() {
		return _prefs.getString("entitlementTicket", null);
	}

	private static String encode(String value) {
		// The one-argument URLEncoder.encode uses the platform default charset. For example, "a
		// b&c" becomes a+b%26c, and null becomes an empty value.
		return URLEncoder.encode(value == null ? "" : value);
	}

	/** The library listing: a "library" element with "lastModified" and "folio" children. */
	public Element getLibrary() throws EntitlementException {
		return post("/library", null);
	}

	/** POSTs the form (GETs when it is null) to the server path; returns the answer's root element. */
	private Element post(String path, String form) throws EntitlementException {
		HttpURLConnection connection = null;
		try {
			// If the setting is absent, the URL starts with the text null and cannot be built;
			// that error surfaces below as SERVICE_UNAVAILABLE.
			connection = (HttpURLConnection) new URL(_settingsService.getString("Server/EntitlementUrl") + path).openConnection();
			// An empty form, as getEntitlements sends when signed out, still makes a POST with an
			// empty body; only null, as from getLibrary, makes a GET.
			if (form != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = connection.getOutputStream()) {
					out.write(form.getBytes("UTF-8"));
				}
			}
			int status = connection.getResponseCode();
			if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
				throw new EntitlementException(path.equals("/signIn") ? ViewerExceptionCode.INVALID_CREDENTIALS : ViewerExceptionCode.INVALID_TICKET, "Refused: " + path);
			}
			if (status != HttpURLConnection.HTTP_OK) {
				throw new EntitlementException(ViewerExceptionCode.INTERNAL_SERVER_ERROR, "HTTP " + status + ": " + path);
			}
			try (InputStream in = connection.getInputStream()) {
				return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			}
		} catch (EntitlementException e) {
			// Rethrown as is, so the codes chosen above are not replaced by the
			// SERVICE_UNAVAILABLE wrapping below.
			throw e;
		} catch (Exception e) {
			// Any other failure, such as an I/O error or unparsable XML, is reported as
			// SERVICE_UNAVAILABLE with the cause kept.
			throw new EntitlementException(ViewerExceptionCode.SERVICE_UNAVAILABLE, "Request failed: " + path, e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
