// Stand-in for Minecraft 1.20.1's ServerChunkCache.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkSource;

public class ServerChunkCache extends ChunkSource {
	public ServerChunkCache(ServerLevel level) {
		super(level);
	}
}
