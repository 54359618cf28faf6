package com.obderex.austin.model.vo;

import java.util.Date;

/** A folio's data as a listing or entitlement gives it; null fields are not given. */
public class FolioDescriptor {
	public String id;
	public String productId;
	public String title;
	public String folioNumber;
	public Date date;
	public Boolean isFree;
	public String price;
	public String coverUrl;
	public Boolean isStage;
	public String entitlementType;
	public String subscriberId;
	public String subscriberType;
}
