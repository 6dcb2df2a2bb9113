// Stand-in for TFTH's FleshPillagerRenderer: the getRenderType that TfthRenderersMixin patches.
package net.mcreator.thefleshthathates.client.renderer;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class FleshPillagerRenderer {
	public RenderType getRenderType(Object animatable, ResourceLocation texture) {
		return RenderType.m_110473_(texture);
	}
}
