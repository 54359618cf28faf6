package com.obderex.austin.entitlement;

import android.content.Context;
import android.content.SharedPreferences;

import com.obderex.austin.auth.AuthenticationProvider;
import com.obderex.austin.entitlement.exceptions.EntitlementException;
import com.obderex.austin.signal.Signal;
import com.obderex.austin.signal.SignalFactory;
import com.obderex.austin.signal.SignalFactory.SignalImpl;
import com.obderex.austin.utils.SharedPreferencesFactory;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/** The client of the entitlement server; signed in while it holds a ticket. */
@Singleton
public class EntitlementService implements AuthenticationProvider {
	private final SharedPreferences _prefs;
	private final SignalImpl<Boolean> _authenticationChangedSignal;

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
		return _prefs.getString("entitlementTicket", null) != null;
	}

	@Override
	public void logout() {
		_prefs.edit().remove("entitlementTicket").apply();
		_authenticationChangedSignal.dispatch(false);
	}

	public void signIn(String loginId, String password) throws EntitlementException {
		throw new UnsupportedOperationException("accounts");
	}

	public List<Entitlement> getEntitlements() throws EntitlementException {
		throw new UnsupportedOperationException("accounts");
	}

	public void queueReregisterDevice() {
		throw new UnsupportedOperationException("accounts");
	}

	public void queueAuthenticate() {
		throw new UnsupportedOperationException("accounts");
	}
}
