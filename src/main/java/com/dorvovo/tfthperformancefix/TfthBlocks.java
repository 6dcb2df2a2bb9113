package com.dorvovo.tfthperformancefix;

import java.util.Comparator;
import java.util.function.Predicate;

import net.mcreator.thefleshthathates.block.FleshBlocks;
import net.mcreator.thefleshthathates.init.TheFleshThatHatesModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The predicates resolve their blocks on every test, not when this class loads. FLESH_BLOCK calls
 * get() each time it is tested.
 */
public final class TfthBlocks {
	private TfthBlocks() {}

	/** Any of The Flesh that Hates' modded blocks. */
	public static final Predicate<BlockState> MOD_BLOCK = state -> FleshBlocks.isModBlock(state.m_60734_());

	/** The flesh block itself. */
	public static final Predicate<BlockState> FLESH_BLOCK =
			state -> state.m_60713_(TheFleshThatHatesModBlocks.FLESH_BLOCK.get());

	/** (x, y, z) loop order: by x, then y, then z. */
	public static final Comparator<BlockPos> LOOP_ORDER =
			Comparator.comparingInt(BlockPos::m_123341_).thenComparingInt(BlockPos::m_123342_).thenComparingInt(BlockPos::m_123343_);
}
