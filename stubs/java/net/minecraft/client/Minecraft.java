// Stand-in for Minecraft 1.20.1's client: its local player and its resources.
package net.minecraft.client;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.packs.resources.ReloadableResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();

	public LocalPlayer f_91074_;
	private final ReloadableResourceManager resourceManager = new ReloadableResourceManager();

	public static Minecraft m_91087_() {
		return INSTANCE;
	}

	public ResourceManager m_91098_() {
		return resourceManager;
	}

	/**
	 * Reloads at once and returns a finished future, whereas Minecraft's reload runs
	 * asynchronously.
	 */
	public CompletableFuture<Void> m_91391_() {
		resourceManager.reload();
		return CompletableFuture.completedFuture(null);
	}
}
