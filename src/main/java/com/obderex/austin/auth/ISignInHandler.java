package com.obderex.austin.auth;

import com.obderex.austin.library.operation.SignIn;

/** Something that can sign the user in. */
public interface ISignInHandler {
	/** @return the started operation, or null when it could not start yet. */
	SignIn signIn(String loginId, String password);
}
