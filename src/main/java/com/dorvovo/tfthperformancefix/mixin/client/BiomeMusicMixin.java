/*
 * Makes the mod's biome music logic cheaper on the client. The per-player tick is cancelled for
 * every player except the one this client controls. Both block-proximity helpers are answered from
 * a single SectionScan.countInCube around the player, so their own bodies never run.
 */
package com.dorvovo.tfthperformancefix.mixin.client;

import com.dorvovo.tfthperformancefix.SectionScan;
import com.dorvovo.tfthperformancefix.TfthBlocks;

import net.mcreator.thefleshthathates.FEvents.BiomeMusic;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Runs the biome music tick only for the local player and replaces the block-proximity helpers with
 * SectionScan.
 */
@Mixin(value = BiomeMusic.class, remap = false)
public abstract class BiomeMusicMixin {
    @Inject(method = "onPlayerTick", at = @At("HEAD"), cancellable = true)
    private static void tfthperformancefix$onlyLocalPlayer(TickEvent.PlayerTickEvent event, CallbackInfo ci) {
        // This is a reference comparison with Minecraft.m_91087_().f_91074_, so any other player
        // has the whole tick body skipped by the cancel below.
        if (event.player != Minecraft.m_91087_().f_91074_) {
            ci.cancel();
        }
    }

    @Inject(method = "countSpecificBlocksAroundPlayer", at = @At("HEAD"), cancellable = true)
    private static void tfthperformancefix$fastCount(
            Player player, int radius, CallbackInfoReturnable<Integer> cir) {
        // Setting a return value on a cancellable returnable callback also cancels it. Only blocks
        // matching TfthBlocks.MOD_BLOCK within the given radius are counted.
        cir.setReturnValue(SectionScan.countInCube(
                player.m_9236_(), player.m_20183_(), radius, TfthBlocks.MOD_BLOCK).count);
    }

    @Inject(method = "getClosestBlockDistance", at = @At("HEAD"), cancellable = true)
    private static void tfthperformancefix$fastNearest(Player player, CallbackInfoReturnable<Double> cir) {
        SectionScan.CountResult scan = SectionScan.countInCube(
                player.m_9236_(), player.m_20183_(), 30, TfthBlocks.MOD_BLOCK);
        // The scan reports a squared distance, so the root is taken here. The search cube is fixed
        // at radius 30, whatever the caller passed to the target.
        cir.setReturnValue(Math.sqrt(scan.nearestDistSqr));
    }
}
