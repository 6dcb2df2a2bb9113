/*
 * Exposes two static IncubatorSpawn helpers, the nearby-incubator check and the starting-incubator
 * spawn, which IncubatorSpawnMixin calls.
 */
package com.dorvovo.tfthperformancefix.mixin;

import net.mcreator.thefleshthathates.FleshWorldData;
import net.mcreator.thefleshthathates.IncubatorSpawn;
import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Invokers for IncubatorSpawn helpers
 */
@Mixin(value = IncubatorSpawn.class, remap = false)
public interface IncubatorSpawnAccessor {

    /**
     * Mixin replaces these bodies with calls to the target methods; the AssertionError is reached
     * only if the accessor is not applied.
     */
    @Invoker("hasNearbyIncubators")
    static boolean tfthperformancefix$hasNearbyIncubators(ServerLevel world, double x, double y, double z, double radius) {
        throw new AssertionError();
    }

    @Invoker("spawnIncubatorStart")
    static void tfthperformancefix$spawnIncubatorStart(ServerLevel world, double x, double y, double z, FleshWorldData data) {
        throw new AssertionError();
    }
}
