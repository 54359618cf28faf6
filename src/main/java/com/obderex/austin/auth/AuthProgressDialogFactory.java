package com.obderex.austin.auth;

import javax.inject.Inject;

/** Injected into the library screen; no job yet. */
public class AuthProgressDialogFactory {
	@Inject
	public AuthProgressDialogFactory() {
	}
}
