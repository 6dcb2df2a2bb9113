// Stand-in for TFTH's FleshSpikesBlock: its ANIMATION property, 0 while the spikes are still.
package net.mcreator.thefleshthathates.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class FleshSpikesBlock extends Block {
	public static final IntegerProperty ANIMATION = IntegerProperty.m_61631_("animation", 0, 2);

	public FleshSpikesBlock() {
		m_49959_(m_49966_().m_61124_(ANIMATION, 0));
	}
}
