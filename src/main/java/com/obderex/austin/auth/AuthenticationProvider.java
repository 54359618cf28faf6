package com.obderex.austin.auth;

import com.obderex.austin.signal.Signal;

/** A source of the user's signed-in state. */
public interface AuthenticationProvider {
	/** Dispatches the new state each time it changes. */
	Signal<Boolean> getAuthenticationChangedSignal();

	boolean isAuthenticated();

	void logout();
}
