// Stand-in for TFTH's block registry.
package net.mcreator.thefleshthathates.init;

import net.mcreator.thefleshthathates.block.FleshSpikesBlock;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.RegistryObject;

public class TheFleshThatHatesModBlocks {
	public static final RegistryObject<Block> FLESH_BLOCK = new RegistryObject<>(Block::new);
	public static final RegistryObject<Block> FLESH_SPIKES = new RegistryObject<>(FleshSpikesBlock::new);
}
