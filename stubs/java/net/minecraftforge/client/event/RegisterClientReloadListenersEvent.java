// Stand-in for Forge 47's RegisterClientReloadListenersEvent, posted on the mod bus as the client starts.
package net.minecraftforge.client.event;

import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ReloadableResourceManager;
import net.minecraftforge.eventbus.api.Event;

public class RegisterClientReloadListenersEvent extends Event {
	private final ReloadableResourceManager resourceManager;

	public RegisterClientReloadListenersEvent(ReloadableResourceManager resourceManager) {
		this.resourceManager = resourceManager;
	}

	public void registerReloadListener(PreparableReloadListener listener) {
		resourceManager.m_7217_(listener);
	}
}
