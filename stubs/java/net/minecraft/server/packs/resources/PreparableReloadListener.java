// Stand-in for Minecraft 1.20.1's PreparableReloadListener: only a type here.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
}
