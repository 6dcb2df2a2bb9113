// Stand-in for Minecraft 1.20.1's LevelChunkSection: 16x16x16 block states, and the palette of states ever set.
package net.minecraft.world.level.chunk;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
	private final BlockState[] states = new BlockState[4096];
	private final Set<BlockState> palette = new HashSet<>();
	private int nonAir;

	public LevelChunkSection() {
		Arrays.fill(states, Blocks.f_50016_.m_49966_());
		palette.add(states[0]);
	}

	public BlockState m_62982_(int x, int y, int z) {
		return states[y << 8 | z << 4 | x];
	}

	public BlockState m_62986_(int x, int y, int z, BlockState state) {
		int i = y << 8 | z << 4 | x;
		BlockState old = states[i];
		nonAir += (state.m_60795_() ? 0 : 1) - (old.m_60795_() ? 0 : 1);
		states[i] = state;
		palette.add(state);
		return old;
	}

	public boolean m_188008_() {
		return nonAir == 0;
	}

	/**
	 * The palette set never shrinks, so this can say true for a state since overwritten;
	 * Minecraft's check may also answer true falsely.
	 */
	public boolean m_63002_(Predicate<BlockState> predicate) {
		return palette.stream().anyMatch(predicate);
	}
}
