/*
 * Replaces the mod's flesh fog computation on the client. Ticks for any player but the local one
 * are cancelled. checkAndUpdateFog is answered by one SectionScan cube of radius 30, whose count
 * and nearest distance fill the three shadowed static fields that hold the fog state.
 */
package com.dorvovo.tfthperformancefix.mixin.client;

import com.dorvovo.tfthperformancefix.SectionScan;
import com.dorvovo.tfthperformancefix.TfthBlocks;

import net.mcreator.thefleshthathates.FleshRenderBiome;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs the flesh fog tick only for the local player and computes the fog state from a single
 * SectionScan.
 */
@Mixin(value = FleshRenderBiome.class, remap = false)
public abstract class FleshRenderBiomeMixin {
    /**
     * These statics of FleshRenderBiome are written on every call of the hook below, so they
     * always hold the result of the latest scan.
     */
    @Shadow
    private static boolean isNearFleshBlocks;

    @Shadow
    private static float fleshBlockDensity;

    @Shadow
    private static double nearestFleshBlockDistance;

    @Inject(method = "onPlayerTick", at = @At("HEAD"), cancellable = true)
    private static void tfthperformancefix$onlyLocalPlayer(TickEvent.PlayerTickEvent event, CallbackInfo ci) {
        if (event.player != Minecraft.m_91087_().f_91074_) {
            ci.cancel();
        }
    }

    @Inject(method = "checkAndUpdateFog", at = @At("HEAD"), cancellable = true)
    private static void tfthperformancefix$fastFogScan(Player player, CallbackInfo ci) {
        int radius = 30;
        SectionScan.CountResult fleshScan = SectionScan.countInCube(
                player.m_9236_(), player.m_20183_(), radius, TfthBlocks.MOD_BLOCK);
        // The field receives the squared distance, and the next line compares that same squared
        // value. A block 8 away gives 64 and passes the 72.0 test; one 9 away gives 81 and fails.
        nearestFleshBlockDistance = fleshScan.nearestDistSqr;
        isNearFleshBlocks = fleshScan.count > 2 && nearestFleshBlockDistance <= 72.0;
        // Density grows linearly up to 30 blocks and is clamped above that. For example, 15 blocks
        // give 0.5 and 45 give 1.0.
        fleshBlockDensity = fleshScan.count > 30 ? 1.0F : fleshScan.count / 30.0F;
        // Cancelling skips the target's own scan, so these fields are set only here.
        ci.cancel();
    }
}
