// Stand-in for Minecraft 1.20.1's ServerLevel: a dimension of the server, its chunk cache, forced chunks and data.
package net.minecraft.server.level;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final ServerChunkCache chunkSource = new ServerChunkCache(this);
	private final DimensionDataStorage dataStorage = new DimensionDataStorage();
	private final LongSet forcedChunks = new LongOpenHashSet();

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
		super(dimension, false);
		this.server = server;
		server.levels.put(dimension, this);
	}

	@Override
	public ServerChunkCache m_7726_() {
		return chunkSource;
	}

	public MinecraftServer m_7654_() {
		return server;
	}

	public DimensionDataStorage m_8895_() {
		return dataStorage;
	}

	public Iterable<Entity> m_8583_() {
		return entities;
	}

	/**
	 * Only the set changes here; Minecraft also saves the forced chunk and keeps it loaded with a
	 * ticket.
	 */
	public boolean m_8602_(int x, int z, boolean forced) {
		long chunk = ChunkPos.m_45589_(x, z);
		return forced ? forcedChunks.add(chunk) : forcedChunks.remove(chunk);
	}

	public LongSet m_8902_() {
		return forcedChunks;
	}
}
