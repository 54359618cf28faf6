package com.obderex.austin.auth;

/** Named by ApplicationModule; no job yet. */
public class AuthenticationHandler {
}
