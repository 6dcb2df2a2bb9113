// Stand-in for Minecraft 1.20.1's ReloadableResourceManager: serves the files of the resource packs, which tests put in,
// and runs its reload listeners on a reload.
package net.minecraft.server.packs.resources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class ReloadableResourceManager implements ResourceManager {
	public final Map<ResourceLocation, byte[]> files = new HashMap<>();
	private final List<PreparableReloadListener> listeners = new ArrayList<>();

	public void m_7217_(PreparableReloadListener listener) {
		listeners.add(listener);
	}

	public void reload() {
		for (PreparableReloadListener listener : listeners) {
			if (listener instanceof ResourceManagerReloadListener simple) {
				simple.m_6213_(this);
			}
		}
	}

	@Override
	public Optional<Resource> m_213713_(ResourceLocation location) {
		return Optional.ofNullable(files.get(location)).map(Resource::new);
	}
}
