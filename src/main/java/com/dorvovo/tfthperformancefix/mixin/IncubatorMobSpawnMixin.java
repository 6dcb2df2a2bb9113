/*
 * Sends the incubator spawn helpers to IncubatorSpawns. Picking a flesh block position and each of
 * the three spawn counts cancel the original method at its head and return the IncubatorSpawns
 * result instead. The counts differ only in the type, id and flag they pass to
 * IncubatorSpawns.countSpawned. None of the original bodies run while these hooks are applied.
 */
package com.dorvovo.tfthperformancefix.mixin;

import com.dorvovo.tfthperformancefix.IncubatorSpawns;

import java.util.UUID;

import net.mcreator.thefleshthathates.IncubatorMobSpawn;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * use own fast spawn finder and incubator spawn counting
 */
@Mixin(value = IncubatorMobSpawn.class, remap = false)
public abstract class IncubatorMobSpawnMixin {

    /**
     * The world and incubator entity pass straight through, and whatever randomFleshBlockPosition
     * returns becomes the result.
     */
    @Inject(method = "getRandomFleshBlockPosition", at = @At("HEAD"), cancellable = true)
    private static void tfthperformancefix$fastSpawnPosition(ServerLevel world, LivingEntity incubator,
                                                             CallbackInfoReturnable<BlockPos> cir) {
        cir.setReturnValue(IncubatorSpawns.randomFleshBlockPosition(world, incubator));
    }

    @Inject(method = "countSpawnedEntitiesByIncubator(Lnet/minecraft/server/level/ServerLevel;"
            + "Ljava/util/UUID;)I", at = @At("HEAD"), cancellable = true)
    private static void tfthperformancefix$countByIncubator(ServerLevel world, UUID incubatorId,
                                                            CallbackInfoReturnable<Integer> cir) {
        // Untyped count: null in the type slot, the given incubator id, and false for the last
        // flag.
        cir.setReturnValue(IncubatorSpawns.countSpawned(world, null, incubatorId, false));
    }

    @Inject(method = "countSpawnedEntitiesByIncubator(Lnet/minecraft/server/level/ServerLevel;"
            + "Ljava/util/UUID;Lnet/minecraft/world/entity/EntityType;)I",
            at = @At("HEAD"), cancellable = true)
    private static void tfthperformancefix$countTypeByIncubator(ServerLevel world, UUID incubatorId,
                                                                EntityType<?> specificType,
                                                                CallbackInfoReturnable<Integer> cir) {
        // Same as the untyped count, but with specificType in the type slot.
        cir.setReturnValue(IncubatorSpawns.countSpawned(world, specificType, incubatorId, false));
    }

    @Inject(method = "countSpawnedEntitiesByIncubator(Lnet/minecraft/server/level/ServerLevel;"
            + "Lnet/minecraft/world/entity/EntityType;"
            + "Lnet/minecraft/world/entity/EntityType;)I",
            at = @At("HEAD"), cancellable = true)
    private static void tfthperformancefix$countTypeByAnyIncubator(ServerLevel world, EntityType<?> incubatorType,
                                                                   EntityType<?> specificType,
                                                                   CallbackInfoReturnable<Integer> cir) {
        // incubatorType is not passed on; the count uses specificType, a null id and true for the
        // last flag.
        cir.setReturnValue(IncubatorSpawns.countSpawned(world, specificType, null, true));
    }
}
