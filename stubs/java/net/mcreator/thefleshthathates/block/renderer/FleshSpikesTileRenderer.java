// Stand-in for TFTH's FleshSpikesTileRenderer: GeckoLib draws the spikes, translucent.
package net.mcreator.thefleshthathates.block.renderer;

import net.mcreator.thefleshthathates.block.entity.FleshSpikesTileEntity;
import net.mcreator.thefleshthathates.block.model.FleshSpikesModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class FleshSpikesTileRenderer extends GeoBlockRenderer<FleshSpikesTileEntity> {
	public FleshSpikesTileRenderer() {
		super(new FleshSpikesModel());
	}

	@Override
	public RenderType getRenderType(FleshSpikesTileEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		return RenderType.m_110473_(texture);
	}
}
