// Stand-in for TFTH's FleshBoilPhaseTwoTileRenderer: the getRenderType that TfthRenderersMixin patches.
package net.mcreator.thefleshthathates.block.renderer;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class FleshBoilPhaseTwoTileRenderer {
	public RenderType getRenderType(Object animatable, ResourceLocation texture) {
		return RenderType.m_110473_(texture);
	}
}
