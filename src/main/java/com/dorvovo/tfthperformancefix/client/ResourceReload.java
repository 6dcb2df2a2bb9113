/*
 * Subscribes, on the client's mod bus, to the event for client reload listeners and registers one
 * listener that calls OpaqueTextures.clear and then StaticSpikeRenderer.clear on every resource
 * reload.
 */
package com.dorvovo.tfthperformancefix.client;

import com.dorvovo.tfthperformancefix.TfthPerformanceFix;

import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Forgets the texture decisions and the spike recordings whenever the client's resources reload.
 */
@Mod.EventBusSubscriber(modid = TfthPerformanceFix.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ResourceReload
{
    private ResourceReload()
    {
    }

    @SubscribeEvent
    public static void onRegisterReloadListeners(RegisterClientReloadListenersEvent event)
    {
        // The cast picks the simple listener form, whose one method receives the resource manager;
        // this listener ignores it.
        event.registerReloadListener((ResourceManagerReloadListener) resourceManager ->
        {
            OpaqueTextures.clear();
            StaticSpikeRenderer.clear();
        });
    }
}
