package com.obderex.austin.content;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Coordinates the reader's media playback. */
@Singleton
public class MediaPlaybackManager {
	@Inject
	public MediaPlaybackManager() {
	}
}
