package com.obderex.austin.signal.collection;

import java.util.ArrayList;

import javax.inject.Inject;

import com.obderex.austin.signal.SignalFactory;

/** An ArrayList for the signaling collections; it signals nothing yet. */
public class SignalingArrayList<E> extends ArrayList<E> {
	private static final long serialVersionUID = 1L;

	@Inject
	static SignalFactory _signalFactory;
}
