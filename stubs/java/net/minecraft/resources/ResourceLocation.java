// Stand-in for Minecraft 1.20.1's ResourceLocation: namespace:path, with tryParse's check.
package net.minecraft.resources;

import javax.annotation.Nullable;

public record ResourceLocation(String namespace, String path) {
	/**
	 * Unlike Minecraft, this accepts any characters and keeps an empty namespace.
	 */
	public ResourceLocation(String id) {
		this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
	}

	@Nullable
	public static ResourceLocation m_135820_(String id) {
		ResourceLocation location = new ResourceLocation(id);
		return location.namespace.matches("[a-z0-9_.-]*") && location.path.matches("[a-z0-9/._-]*") ? location : null;
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
