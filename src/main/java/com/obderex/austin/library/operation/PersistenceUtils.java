package com.obderex.austin.library.operation;

/** Named by ApplicationModule; no job yet. */
public class PersistenceUtils {
}
