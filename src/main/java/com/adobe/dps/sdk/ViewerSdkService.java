package com.adobe.dps.sdk;

/** Named by ApplicationModule; no job yet. */
public class ViewerSdkService {
	public static class SdkBinder {
	}
}
