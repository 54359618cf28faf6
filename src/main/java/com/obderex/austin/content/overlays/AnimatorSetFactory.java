package com.obderex.austin.content.overlays;

/** Makes the animator sets of overlay animations. */
public class AnimatorSetFactory {
}
