package com.obderex.austin.library.operation;

import com.obderex.austin.library.model.LibraryModel;

/** Refreshes the library's folios and subscriptions from the server. */
public class LibraryUpdate extends Operation<Void> {
	final LibraryModel _libraryModel;

	LibraryUpdate(LibraryModel libraryModel) {
		super(true);
		_libraryModel = libraryModel;
		setOwner(libraryModel);
	}

	@Override
	protected void doWork() throws Throwable {
		throw new UnsupportedOperationException("accounts");
	}
}
