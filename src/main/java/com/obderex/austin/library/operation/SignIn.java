/*
 * State-changing operation that signs in with a username and password by calling signIn on the
 * injected authentication provider, cast to EntitlementService.
 */
package com.obderex.austin.library.operation;

import com.obderex.austin.auth.AuthenticationProvider;
import com.obderex.austin.entitlement.EntitlementService;
import com.obderex.austin.library.model.LibraryModel;

import javax.inject.Inject;

/** Signs the user in with a login and password through the authentication provider. */
public class SignIn extends Operation<Void> {
	@Inject LibraryModel _libraryModel;
	@Inject AuthenticationProvider _authenticationProvider;

	final String _username;
	final String _password;

	SignIn(String username, String password) {
		super(true);
		_username = username;
		_password = password;
	}

	@Override
	public void postConstruct() {
		super.postConstruct();
		// The owner is the injected library model, so it can only be set here, after injection;
		// OperationFactory's prepare injects before it calls postConstruct.
		setOwner(_libraryModel);
	}

	@Override
	protected void doWork() throws Throwable {
		((EntitlementService) _authenticationProvider).signIn(_username, _password);
	}
}
