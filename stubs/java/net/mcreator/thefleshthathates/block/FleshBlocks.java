// Stand-in for TFTH's FleshBlocks: which blocks are TFTH's.
package net.mcreator.thefleshthathates.block;

import net.mcreator.thefleshthathates.init.TheFleshThatHatesModBlocks;
import net.minecraft.world.level.block.Block;

public class FleshBlocks {
	public static boolean isModBlock(Block block) {
		return block == TheFleshThatHatesModBlocks.FLESH_BLOCK.get() || block == TheFleshThatHatesModBlocks.FLESH_SPIKES.get();
	}
}
