package com.obderex.austin.library.model;

/**
 * NONE is the value for when no specific marketplace applies.
 */
public enum Marketplace {
    /** Amazon marketplace */
    AMAZON,
    /** Google marketplace */
    GOOGLE,
    /** Samsung marketplace */
    SAMSUNG,
    /** No specific marketplace */
    NONE  
}
