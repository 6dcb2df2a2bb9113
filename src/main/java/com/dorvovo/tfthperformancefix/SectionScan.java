package com.dorvovo.tfthperformancefix;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;

/**
 * Block searches that walk loaded chunk sections, skipping sections that hold only air or whose palette cannot hold a
 * match, instead of asking the level for every block.
 */
public final class SectionScan {
	private SectionScan() {}

	/** Receives a matching block. */
	@FunctionalInterface
	public interface Match {
		void accept(int x, int y, int z, BlockState state);
	}

	/** The matches in a cube and the squared distance from its centre block to the nearest one. */
	public static final class CountResult {
		public int count;
		public double nearestDistSqr = Double.MAX_VALUE;
	}

	/** The block state at the position, or null when its chunk is not loaded. */
	@Nullable
	public static BlockState getIfLoaded(Level level, BlockPos pos) {
		LevelChunk chunk = level.m_7726_().m_7131_(SectionPos.m_123171_(pos.m_123341_()), SectionPos.m_123171_(pos.m_123343_()));
		return chunk == null ? null : chunk.m_8055_(pos);
	}

	/**
	 * Calls back for every block of the box, bounds included, whose state matches, in loaded chunks and within the
	 * level's build height. The order of the calls is unspecified.
	 */
	public static void forEachMatch(Level level, int minX, int minY, int minZ, int maxX, int maxY, int maxZ,
			Predicate<BlockState> predicate, Match match) {
		minY = Math.max(minY, level.m_141937_());
		maxY = Math.min(maxY, level.m_151558_() - 1);
		for (int chunkX = SectionPos.m_123171_(minX); chunkX <= SectionPos.m_123171_(maxX); chunkX++) {
			for (int chunkZ = SectionPos.m_123171_(minZ); chunkZ <= SectionPos.m_123171_(maxZ); chunkZ++) {
				LevelChunk chunk = level.m_7726_().m_7131_(chunkX, chunkZ);
				if (chunk == null) {
					continue;
				}
				int x0 = Math.max(minX, SectionPos.m_123223_(chunkX)), x1 = Math.min(maxX, SectionPos.m_123223_(chunkX) + 15);
				int z0 = Math.max(minZ, SectionPos.m_123223_(chunkZ)), z1 = Math.min(maxZ, SectionPos.m_123223_(chunkZ) + 15);
				for (int sectionY = SectionPos.m_123171_(minY); sectionY <= SectionPos.m_123171_(maxY); sectionY++) {
					LevelChunkSection section = chunk.m_183278_(chunk.m_151564_(SectionPos.m_123223_(sectionY)));
					if (section.m_188008_() || !section.m_63002_(predicate)) {
						continue;
					}
					int y0 = Math.max(minY, SectionPos.m_123223_(sectionY)), y1 = Math.min(maxY, SectionPos.m_123223_(sectionY) + 15);
					for (int y = y0; y <= y1; y++) {
						for (int z = z0; z <= z1; z++) {
							for (int x = x0; x <= x1; x++) {
								BlockState state = section.m_62982_(x & 15, y & 15, z & 15);
								if (predicate.test(state)) {
									match.accept(x, y, z, state);
								}
							}
						}
					}
				}
			}
		}
	}

	/** Counts the matches in the cube centre ± radius, bounds included, and finds the nearest. */
	public static CountResult countInCube(Level level, BlockPos centre, int radius, Predicate<BlockState> predicate) {
		CountResult result = new CountResult();
		int cx = centre.m_123341_(), cy = centre.m_123342_(), cz = centre.m_123343_();
		forEachMatch(level, cx - radius, cy - radius, cz - radius, cx + radius, cy + radius, cz + radius, predicate,
				(x, y, z, state) -> {
					double dx = x - cx, dy = y - cy, dz = z - cz;
					result.count++;
					result.nearestDistSqr = Math.min(result.nearestDistSqr, dx * dx + dy * dy + dz * dz);
				});
		return result;
	}
}
