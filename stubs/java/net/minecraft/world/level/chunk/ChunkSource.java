// Stand-in for Minecraft 1.20.1's ChunkSource: the chunks that are loaded, which tests load and unload.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public abstract class ChunkSource {
	private final Map<Long, LevelChunk> loaded = new HashMap<>();
	private final Level level;

	protected ChunkSource(Level level) {
		this.level = level;
	}

	@Nullable
	public LevelChunk m_7131_(int x, int z) {
		return loaded.get(ChunkPos.m_45589_(x, z));
	}

	public LevelChunk load(int x, int z) {
		return loaded.computeIfAbsent(ChunkPos.m_45589_(x, z), k -> new LevelChunk(level));
	}

	public void unload(int x, int z) {
		loaded.remove(ChunkPos.m_45589_(x, z));
	}
}
