package com.obderex.austin.utils;

/** An identity token: whoever holds it may modify the objects that hold the same one. */
public final class ModificationKey {
}
