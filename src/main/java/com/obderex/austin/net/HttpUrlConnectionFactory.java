package com.obderex.austin.net;

/** Named by ApplicationModule; no job yet. */
public class HttpUrlConnectionFactory {
}
