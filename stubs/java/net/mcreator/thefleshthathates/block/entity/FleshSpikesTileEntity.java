// Stand-in for TFTH's FleshSpikesTileEntity: a GeckoLib block entity.
package net.mcreator.thefleshthathates.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;

public class FleshSpikesTileEntity extends BlockEntity implements GeoAnimatable {
	private final AnimatableInstanceCache cache = new AnimatableInstanceCache();

	public FleshSpikesTileEntity(BlockPos pos, BlockState state) {
		super(pos, state);
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return cache;
	}
}
