/*
 * State-changing operation, owned by the library model, that completes a subscription purchase. It
 * checks that the response was paid, adds a subscription for the product starting now to the model
 * under the model's key, and persists the model.
 */
package com.obderex.austin.library.operation;

import com.obderex.austin.library.model.LibraryModel;
import com.obderex.austin.model.Subscription;
import com.obderex.austin.purchasing.PurchasingService.PurchaseResponse;

import java.util.Collections;
import java.util.Date;

/** Completes a subscription purchase for a product: a paid response adds a running subscription. */
public class Subscribe extends Operation<Void> {
	final LibraryModel _libraryModel;
	final String _productId;
	final PurchaseResponse _purchaseResponse;

	Subscribe(LibraryModel libraryModel, String productId, PurchaseResponse purchaseResponse) {
		super(true);
		_libraryModel = libraryModel;
		_productId = productId;
		_purchaseResponse = purchaseResponse;
		setOwner(libraryModel);
	}

	@Override
	protected void doWork() throws Throwable {
		// An unpaid response throws here; Operation.start catches the exception and keeps it as
		// the throwable, and the model is left unchanged.
		if (!_purchaseResponse.isPaid()) {
			throw new IllegalStateException("The purchase of " + _productId + " was not paid");
		}
		// The new Date() is the moment the operation runs, not the time of the purchase response.
		_libraryModel.addSubscriptions(_key, Collections.singletonList(new Subscription(_productId, new Date(), null)));
		_libraryModel.persist();
	}
}
