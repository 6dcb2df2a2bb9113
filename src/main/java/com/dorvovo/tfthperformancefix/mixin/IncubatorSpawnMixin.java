/*
 * Replaces the first-tick handling that places the starting incubator near a player. Nothing
 * happens when incubator spawning is disabled, the dimension is blacklisted, or the starting
 * incubator's death counter is above zero. Otherwise up to TRIES positions are drawn around the
 * player from the configured ranges and offsets. The first draw whose chunk lookup finds a loaded
 * chunk decides the outcome: the incubator spawns there if the block checks pass and no incubator
 * is near, and the method ends either way. The debug print inside spawnIncubatorStart is also
 * dropped.
 */
package com.dorvovo.tfthperformancefix.mixin;

import java.io.PrintStream;

import net.mcreator.thefleshthathates.FConfig.TFTHConfiguration;
import net.mcreator.thefleshthathates.FleshWorldData;
import net.mcreator.thefleshthathates.IncubatorSpawn;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Picks the starting incubator's spawn position only in loaded chunks, trying a few random
 * positions until one lands in a loaded chunk
 */
@Mixin(value = IncubatorSpawn.class, remap = false)
public abstract class IncubatorSpawnMixin {

    /**
     * Upper bound on draws; if all ten land in chunks that are not loaded, no incubator is placed
     * on this call.
     */
    @Unique
    private static final int TRIES = 10;

    @Inject(method = "processFirstTickEvent", at = @At("HEAD"), cancellable = true)
    private static void tfthperformancefix$spawnInLoadedChunks(ServerLevel world, Player player,
                                                               FleshWorldData data, CallbackInfo ci) {
        // Cancelled on every call, so the original body never runs, even when the checks below
        // return early.
        ci.cancel();
        if (!TFTHConfiguration.isIncubatorSpawnEnabled() ||
                TFTHConfiguration.INCUBATOR_DIMENSION_BLACKLIST.get().contains(world.m_46472_().m_135782_().toString()) ||
                data.getPlaqueIncubatorStartDeathCounter() > 0) {
            return;
        }
        int rx = TFTHConfiguration.getIncubatorSpawnXRandomRange();
        int ox = TFTHConfiguration.getIncubatorSpawnXOffset();
        int rz = TFTHConfiguration.getIncubatorSpawnZRandomRange();
        int oz = TFTHConfiguration.getIncubatorSpawnZOffset();
        for (int i = 0; i < TRIES; i++) {
            // The cast truncates toward zero: a player x of 10.7, a draw of 37 and an ox of 100
            // give -52.3, so x is -52, which lies in chunk -4.
            int x = (int) (player.m_20185_() + world.f_46441_.m_188503_(rx) - ox);
            int z = (int) (player.m_20189_() + world.f_46441_.m_188503_(rz) - oz);
            // A null chunk lookup sends the loop to the next draw.
            if (world.m_7726_().m_7131_(x >> 4, z >> 4) == null) {
                continue;
            }
            // The surface height is read only after the chunk check has found the chunk loaded.
            int y = world.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
            BlockPos pos = new BlockPos(x, y, z);
            // Spawning needs the checks on pos and on pos.m_7495_() to pass, and no incubator
            // within incubatormaxtonextspawn() of the point.
            if (world.m_6425_(pos).m_76178_() && world.m_6425_(pos.m_7495_()).m_76178_() &&
                    !IncubatorSpawnAccessor.tfthperformancefix$hasNearbyIncubators(world, x, y, z,
                            TFTHConfiguration.incubatormaxtonextspawn())) {
                IncubatorSpawnAccessor.tfthperformancefix$spawnIncubatorStart(world, x, y, z, data);
            }
            // Reached for the first loaded position whether or not anything spawned, so a blocked
            // spot does not lead to another draw.
            return;
        }
    }

    /** Silences the debug print in spawnIncubatorStart. */
    @Redirect(method = "spawnIncubatorStart", at = @At(value = "INVOKE",
            target = "Ljava/io/PrintStream;println(Ljava/lang/String;)V"))
    private static void tfthperformancefix$skipDebugPrint(PrintStream stream, String text) {
    }
}
