package com.obderex.austin.library.operation;

import com.obderex.austin.library.model.LibraryModel;

import javax.inject.Inject;

/** Signs the user in with a login and password. */
public class SignIn extends Operation<Void> {
	@Inject LibraryModel _libraryModel;

	final String _username;
	final String _password;
	final String _token;

	SignIn(String username, String password, String token) {
		super(true);
		_username = username;
		_password = password;
		_token = token;
	}

	@Override
	public void postConstruct() {
		super.postConstruct();
		setOwner(_libraryModel);
	}

	@Override
	protected void doWork() throws Throwable {
		throw new UnsupportedOperationException("accounts");
	}
}
