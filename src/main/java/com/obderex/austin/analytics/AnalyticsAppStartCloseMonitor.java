package com.obderex.austin.analytics;

/** Named by ApplicationModule; no job yet. */
public class AnalyticsAppStartCloseMonitor {
}
