/*
 * Checks FingerPosition lookup by short key: keys 7 and 19 give their constants, key 16 and null
 * give null, and equals compares a constant with a raw short key.
 */
package com.zenlabex.asia.idserver.agent.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FingerPositionTest {

	@Test
	void lookupByKeyFindsOnlyDefinedPositions() {
		assertSame(FingerPosition.LeftIndex, FingerPosition.getInstance((short) 7));
		assertSame(FingerPosition.Tip, FingerPosition.getInstance((short) 19));
		assertNull(FingerPosition.getInstance((short) 16));
		assertNull(FingerPosition.getInstance(null));
		assertTrue(FingerPosition.LeftIndex.equals((short) 7));
		assertFalse(FingerPosition.LeftIndex.equals((short) 8));
	}
}
