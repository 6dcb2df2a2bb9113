// Stand-in for Minecraft 1.20.1's ReloadableResourceManager: serves the files of the resource packs, which tests put in.
package net.minecraft.server.packs.resources;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class ReloadableResourceManager implements ResourceManager {
	public final Map<ResourceLocation, byte[]> files = new HashMap<>();

	@Override
	public Optional<Resource> m_213713_(ResourceLocation location) {
		return Optional.ofNullable(files.get(location)).map(Resource::new);
	}
}
