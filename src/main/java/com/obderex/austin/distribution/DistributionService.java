/*
 * The authentication provider for a mode without accounts: it is always unauthenticated and logout
 * does nothing. The change signal exists so listeners can subscribe, but this class never
 * dispatches it.
 */
package com.obderex.austin.distribution;

import com.obderex.austin.auth.AuthenticationProvider;
import com.obderex.austin.signal.Signal;
import com.obderex.austin.signal.SignalFactory;
import com.obderex.austin.signal.SignalFactory.SignalImpl;

import javax.inject.Inject;
import javax.inject.Singleton;

/** The authentication provider in content-viewer mode, which has no accounts: never signed in. */
@Singleton
public class DistributionService implements AuthenticationProvider {
	private final SignalImpl<Boolean> _authenticationChangedSignal;

	@Inject
	public DistributionService(SignalFactory signalFactory) {
		_authenticationChangedSignal = signalFactory.createSignal();
	}

	@Override
	public Signal<Boolean> getAuthenticationChangedSignal() {
		return _authenticationChangedSignal;
	}

	@Override
	public boolean isAuthenticated() {
		// This is a constant, so the state never changes and no dispatch is needed.
		return false;
	}

	@Override
	public void logout() {
	}
}
