// Stand-in for TFTH's FleshSpikesModel: where the spikes' model and texture are.
package net.mcreator.thefleshthathates.block.model;

import net.mcreator.thefleshthathates.block.entity.FleshSpikesTileEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class FleshSpikesModel extends GeoModel<FleshSpikesTileEntity> {
	@Override
	public ResourceLocation getModelResource(FleshSpikesTileEntity animatable) {
		return new ResourceLocation("thefleshthathates", "geo/flesh_spikes.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(FleshSpikesTileEntity animatable) {
		return new ResourceLocation("thefleshthathates", "textures/block/flesh_spikes.png");
	}
}
