package com.obderex.austin.entitlement;

/** Named by ApplicationModule; no job yet. */
public class DirectEntitlementParser {
}
