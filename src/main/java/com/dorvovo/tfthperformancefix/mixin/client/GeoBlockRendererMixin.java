/*
 * Lets StaticSpikeRenderer take over GeckoLib's block-entity render for flesh spike tile entities.
 * When it reports that it drew the spike, the normal render is cancelled. Otherwise, and for every
 * other block entity, rendering proceeds as usual.
 */
package com.dorvovo.tfthperformancefix.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.dorvovo.tfthperformancefix.client.StaticSpikeRenderer;

import net.mcreator.thefleshthathates.block.entity.FleshSpikesTileEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

@Mixin(value = GeoBlockRenderer.class, remap = false)
public abstract class GeoBlockRendererMixin {
    // Skips the normal render when StaticSpikeRenderer has drawn the spike itself.
    @Inject(method = { "render", "m_6922_" }, at = @At("HEAD"), cancellable = true)
    private void tfthperformancefix$replayIdleSpikes(
            BlockEntity blockEntity,
            float partialTick,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int packedLight,
            int packedOverlay,
            CallbackInfo ci) {
        // The instanceof test runs first, so render is called only for spikes, and its boolean
        // decides the cancel. The mixin class is not a GeoBlockRenderer at compile time, hence the
        // cast through Object.
        if (blockEntity instanceof FleshSpikesTileEntity spike
                && StaticSpikeRenderer.render(
                        (GeoBlockRenderer) (Object) this,
                        spike,
                        partialTick,
                        poseStack,
                        bufferSource,
                        packedLight,
                        packedOverlay)) {
            ci.cancel();
        }
    }
}
