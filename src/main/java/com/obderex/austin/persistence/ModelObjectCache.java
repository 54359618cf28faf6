package com.obderex.austin.persistence;

/** Named by ApplicationModule; no job yet. */
public class ModelObjectCache {
}
