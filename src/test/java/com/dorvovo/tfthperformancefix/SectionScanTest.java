/*
 * Checks SectionScan against a small loaded area: box and build-height clipping, skipping unloaded
 * chunks, the palette and air checks, single-block lookups and cube counting with nearest
 * distance.
 */
package com.dorvovo.tfthperformancefix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class SectionScanTest {
	private final ServerLevel level = new TestWorld().overworld;

	/**
	 * Matches are sorted by TfthBlocks.LOOP_ORDER because forEachMatch calls back in no set order.
	 */
	private List<BlockPos> matches(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
		List<BlockPos> found = new ArrayList<>();
		SectionScan.forEachMatch(level, minX, minY, minZ, maxX, maxY, maxZ, TfthBlocks.FLESH_BLOCK,
				(x, y, z, state) -> found.add(new BlockPos(x, y, z)));
		found.sort(TfthBlocks.LOOP_ORDER);
		return found;
	}

	@Test
	void findsMatchesInLoadedChunksWithinTheBoxAndBuildHeight() {
		// Chunks -1 to 0 on both axes cover blocks x and z from -16 to 15.
		TestWorld.load(level, -1, -1, 0, 0);
		TestWorld.set(level, -16, -64, -1, TestWorld.flesh()); // lowest block, corner of the box
		TestWorld.set(level, 15, 319, 15, TestWorld.flesh()); // highest block, corner of the box
		TestWorld.set(level, -3, 10, 3, TestWorld.flesh()); // a section that also holds stone
		TestWorld.set(level, -3, 11, 3, Blocks.f_50069_);
		// The stone is placed so that section is not all air, while its palette still rules out
		// flesh.
		TestWorld.set(level, 5, 40, 5, Blocks.f_50069_); // a section with no flesh in its palette
		TestWorld.set(level, 16, 0, 0, TestWorld.flesh()); // an unloaded chunk: not set
		TestWorld.set(level, -17, 0, 0, TestWorld.flesh()); // outside the box
		assertEquals(List.of(new BlockPos(-16, -64, -1), new BlockPos(-3, 10, 3), new BlockPos(15, 319, 15)),
				matches(-16, -100, -1, 20, 400, 15));
		// A box of one block still finds its match.
		assertEquals(List.of(new BlockPos(-3, 10, 3)), matches(-3, 10, 3, -3, 10, 3));
		assertNull(SectionScan.getIfLoaded(level, new BlockPos(16, 0, 0)));
		// A section without flesh still answers a direct lookup.
		assertEquals(Blocks.f_50069_, SectionScan.getIfLoaded(level, new BlockPos(5, 40, 5)).m_60734_());
	}

	@Test
	void countsACubeAndMeasuresTheNearestMatch() {
		TestWorld.load(level, -1, -1, 0, 0);
		TestWorld.set(level, 3, 60, 4, TestWorld.flesh());
		TestWorld.set(level, -2, 66, 0, TestWorld.flesh());
		TestWorld.set(level, 0, 71, 0, TestWorld.flesh()); // one past the radius
		// From (0, 64, 0): (3, 60, 4) gives 9 + 16 + 16 = 41 and (-2, 66, 0) gives 4 + 4 = 8, so
		// the count is 2 and the nearest is 8; (0, 71, 0) has dy = 7, past the radius of 6.
		SectionScan.CountResult result = SectionScan.countInCube(level, new BlockPos(0, 64, 0), 6, TfthBlocks.FLESH_BLOCK);
		assertEquals(2, result.count);
		assertEquals(8, result.nearestDistSqr);
		SectionScan.CountResult none = SectionScan.countInCube(level, new BlockPos(0, 0, 0), 6, TfthBlocks.FLESH_BLOCK);
		assertEquals(0, none.count);
		// With no match, nearestDistSqr keeps its starting Double.MAX_VALUE.
		assertEquals(Double.MAX_VALUE, none.nearestDistSqr);
	}
}
