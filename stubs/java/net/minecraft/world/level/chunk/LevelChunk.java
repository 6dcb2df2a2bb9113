// Stand-in for Minecraft 1.20.1's LevelChunk: its sections, from the level's lowest section up.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk implements LevelHeightAccessor {
	private final Level level;
	private final LevelChunkSection[] sections;

	public LevelChunk(Level level) {
		this.level = level;
		sections = new LevelChunkSection[level.m_151561_() - level.m_151560_()];
		for (int i = 0; i < sections.length; i++) {
			sections[i] = new LevelChunkSection();
		}
	}

	@Override
	public int m_141928_() {
		return level.m_141928_();
	}

	@Override
	public int m_141937_() {
		return level.m_141937_();
	}

	public LevelChunkSection m_183278_(int index) {
		return sections[index];
	}

	public BlockState m_8055_(BlockPos pos) {
		int i = m_151564_(pos.m_123342_());
		return i < 0 || i >= sections.length ? Blocks.f_50016_.m_49966_()
				: sections[i].m_62982_(pos.m_123341_() & 15, pos.m_123342_() & 15, pos.m_123343_() & 15);
	}

	/**
	 * Only the section changes here; Minecraft also updates heightmaps, lighting and block
	 * entities.
	 */
	public BlockState m_6978_(BlockPos pos, BlockState state, boolean moved) {
		return sections[m_151564_(pos.m_123342_())].m_62986_(pos.m_123341_() & 15, pos.m_123342_() & 15, pos.m_123343_() & 15, state);
	}
}
