package com.obderex.austin.entitlement;

/** One entitlement of the signed-in account, as the entitlement server reports it. */
public class Entitlement {
	public String productId;
	public String type;
	public String subscriberId;
	public String subscriberType;
}
