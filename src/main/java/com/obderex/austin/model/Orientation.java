package com.obderex.austin.model;

/** A device or layout orientation. */
public enum Orientation {
	PORTRAIT, LANDSCAPE
}
