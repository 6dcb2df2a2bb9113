/*
 * Checks that CompactPosSet behaves as a plain set of packed positions, both on its own and after
 * a round trip through a long array.
 */
package com.dorvovo.tfthperformancefix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

class CompactPosSetTest {
	/**
	 * Positions spread over several sections and both signs of every axis, including y = -64 and y
	 * = 319 and x = -30000.
	 */
	private static final List<Long> POSITIONS = List.of(BlockPos.m_121882_(0, 0, 0), BlockPos.m_121882_(15, 15, 15),
			BlockPos.m_121882_(-1, -64, -1), BlockPos.m_121882_(-30000, 319, 29999), BlockPos.m_121882_(16, -1, -17));

	@Test
	void holdsPositionsAcrossSectionsAndIteratesThemBack() {
		CompactPosSet set = new CompactPosSet();
		set.addAll(POSITIONS);
		// Adding a position already held returns false and leaves the size at 5.
		assertFalse(set.add(POSITIONS.get(2)));
		assertEquals(5, set.size());
		assertEquals(new HashSet<>(POSITIONS), new HashSet<>(set));
		// Differs from a stored position only in z, so a near miss is not reported as present.
		assertFalse(set.contains(BlockPos.m_121882_(-1, -64, 0)));
	}

	@Test
	void roundTripsThroughLongArraysAndMergesIntoAFilledSet() {
		CompactPosSet saved = new CompactPosSet();
		saved.addAll(POSITIONS.subList(0, 3));
		CompactPosSet merged = new CompactPosSet();
		// The two halves overlap only at index 2, so a merge that adds duplicates would give 6,
		// not 5.
		merged.addAll(POSITIONS.subList(2, 5));
		merged.addFromLongArray(saved.toLongArray());
		assertEquals(5, merged.size());
		assertEquals(Set.copyOf(POSITIONS), Set.copyOf(merged));
	}
}
