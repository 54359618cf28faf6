package com.obderex.austin.jsapi;

/** Named by ApplicationModule; no job yet. */
public class AnalyticsApi {
}
