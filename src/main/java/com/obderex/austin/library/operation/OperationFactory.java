/*
 * Builds each kind of operation and passes it through prepare, which injects its members from the
 * application's object graph and then calls postConstruct, so that the signals exist and the owner
 * is set. Callers still start the operation themselves.
 */
package com.obderex.austin.library.operation;

import com.obderex.austin.library.model.LibraryModel;
import com.obderex.austin.model.Folio;
import com.obderex.austin.purchasing.PurchasingService.PurchaseResponse;

import dagger.ObjectGraph;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Makes operations with their members injected and postConstruct() run. */
@Singleton
public class OperationFactory {
	@Inject ObjectGraph _graph;

	@Inject
	public OperationFactory() {
	}

	public LibraryUpdate createUpdate(LibraryModel libraryModel) {
		return prepare(new LibraryUpdate(libraryModel));
	}

	public SignIn createSignIn(String username, String password, String token) {
		return prepare(new SignIn(username, password));
	}

	public SignOut createSignOut() {
		return prepare(new SignOut());
	}

	public Subscribe createSubscribe(LibraryModel libraryModel, String productId, PurchaseResponse purchaseResponse) {
		return prepare(new Subscribe(libraryModel, productId, purchaseResponse));
	}

	public FolioParse createFolioParse(Folio folio, int focusIndex) {
		return prepare(new FolioParse(folio, focusIndex));
	}

	/**
	 * The order matters: postConstruct uses the injected SignalFactory to create the signals, and
	 * SignIn's override reads the injected LibraryModel as its owner. Calling it before injection
	 * would find those fields null.
	 */
	private <O extends Operation<?>> O prepare(O operation) {
		_graph.inject(operation);
		operation.postConstruct();
		return operation;
	}
}
