package com.dorvovo.tfthperformancefix.mixin;

import com.dorvovo.tfthperformancefix.Spreads;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks the mod's server events to restore spread dimensions on start and drop ended spreads at the
 * end of each server tick.
 */
@Mixin(targets = "net.mcreator.thefleshthathates.TickMethods$ForgeBusEvents", remap = false)
public abstract class TickMethodsMixin {
    /**
     * At RETURN, so the dimensions are restored after the mod's own startup handling has run.
     */
    @Inject(method = "serverLoad", at = @At("RETURN"))
    private static void tfthperformancefix$restoreDimensions(ServerStartingEvent event, CallbackInfo ci) {
        Spreads.restoreDimensions(event.getServer());
    }

    /**
     * At HEAD, so in the END phase ended spreads are removed before the rest of the mod's handler
     * runs. START-phase calls do nothing here.
     */
    @Inject(method = "onTick", at = @At("HEAD"))
    private static void tfthperformancefix$removeEndedSpreads(TickEvent.ServerTickEvent event, CallbackInfo ci) {
        if (event.phase == TickEvent.Phase.END) {
            Spreads.removeEnded();
        }
    }
}
