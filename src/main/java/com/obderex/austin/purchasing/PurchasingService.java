package com.obderex.austin.purchasing;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Billing. No store is built here: the app makes no paid response of its own. */
@Singleton
public class PurchasingService {
	@Inject
	public PurchasingService() {
	}

	/** The answer to a purchase request; paid only when its maker (a test) says so. */
	public static class PurchaseResponse {
		private final boolean _paid;

		public PurchaseResponse(boolean paid) {
			_paid = paid;
		}

		public boolean isPaid() {
			return _paid;
		}
	}
}
