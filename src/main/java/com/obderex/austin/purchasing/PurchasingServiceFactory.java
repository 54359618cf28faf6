package com.obderex.austin.purchasing;

/** Named by ApplicationModule; no job yet. */
public class PurchasingServiceFactory {
}
