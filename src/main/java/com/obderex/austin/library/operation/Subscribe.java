package com.obderex.austin.library.operation;

import com.obderex.austin.library.model.LibraryModel;
import com.obderex.austin.purchasing.PurchasingService.PurchaseResponse;

/** Completes a subscription purchase for a product. */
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
		throw new UnsupportedOperationException("accounts");
	}
}
