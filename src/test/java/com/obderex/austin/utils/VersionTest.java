package com.obderex.austin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionTest {
	@Test
	public void parsesAndPrints() {
		assertEquals("32.3.1", Version.fromString("32.3.1").toString());
		assertEquals(new Version(31, 3), Version.fromString("31.3"));
	}

	@Test
	public void ordersByMajorMinorPatch() {
		assertTrue(Version.fromString("31.2.9").compareTo(new Version(31, 3)) < 0);
		assertTrue(Version.fromString("31.10").compareTo(new Version(31, 4)) > 0);
		assertTrue(new Version(32, 3, 1).compareTo(new Version(32, 3)) > 0);
		assertTrue(new Version(30, 9, 9).compareTo(new Version(31, 0)) < 0);
	}
}
