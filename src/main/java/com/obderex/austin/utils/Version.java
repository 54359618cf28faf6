/*
 * Holds a three-part version as ints, parses it from dotted text and orders versions part by part,
 * with equality and hashing tied to that order.
 */
package com.obderex.austin.utils;

import java.io.Serializable;

/** A major.minor.patch version. */
public class Version implements Comparable<Version>, Serializable {
	private static final long serialVersionUID = 1L;

	private final int _major;
	private final int _minor;
	private final int _patch;

	public Version(int major, int minor) {
		this(major, minor, 0);
	}

	public Version(int major, int minor, int patch) {
		_major = major;
		_minor = minor;
		_patch = patch;
	}

	/** Parses "32.3.1"; missing parts are 0. */
	public static Version fromString(String version) {
		int[] parts = new int[3];
		// Fewer than three parts leave the rest 0, so "31.4" gives 31.4.0; a non-numeric or empty
		// part makes parseInt throw NumberFormatException.
		String[] strings = version.split("\\.");
		for (int i = 0; i < strings.length; i++) {
			parts[i] = Integer.parseInt(strings[i].trim());
		}
		return new Version(parts[0], parts[1], parts[2]);
	}

	@Override
	public int compareTo(Version other) {
		// Major decides first, and minor and patch only break ties, so 31.4.0 sorts after 31.3.9.
		int result = Integer.compare(_major, other._major);
		if (result == 0) {
			result = Integer.compare(_minor, other._minor);
		}
		return result != 0 ? result : Integer.compare(_patch, other._patch);
	}

	@Override
	public boolean equals(Object other) {
		// Equal only when all three parts match, so "31.4" parsed equals new Version(31, 4, 0).
		return other instanceof Version && compareTo((Version) other) == 0;
	}

	@Override
	public int hashCode() {
		return (_major * 31 + _minor) * 31 + _patch;
	}

	@Override
	public String toString() {
		return _major + "." + _minor + "." + _patch;
	}
}
