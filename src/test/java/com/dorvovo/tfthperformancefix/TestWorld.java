/*
 * A server with an overworld and a nether, plus static helpers that load chunks, place and read
 * blocks, and spawn entities, so tests can set up exact scenes.
 */
package com.dorvovo.tfthperformancefix;

import net.mcreator.thefleshthathates.init.TheFleshThatHatesModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.fml.ModLoader;

/** A server with an overworld and a nether, started after the mod has loaded, as in the game. */
final class TestWorld {
	static {
		// Runs once, when the class is first used, so the mod is loaded before any server or level
		// exists.
		try {
			ModLoader.start();
		} catch (Exception e) {
			// A failed start becomes a class initialisation error, so every test that uses
			// TestWorld fails instead of running against a world without the mod.
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * Each instance builds its own server and levels, so tests that create their own TestWorld do
	 * not share blocks or entities.
	 */
	final MinecraftServer server = new MinecraftServer();
	final ServerLevel overworld = new ServerLevel(server, Level.f_46428_);
	final ServerLevel nether = new ServerLevel(server, Level.f_46429_);

	static Block flesh() {
		return TheFleshThatHatesModBlocks.FLESH_BLOCK.get();
	}

	/** Loads the chunks from (x0, z0) to (x1, z1). */
	static void load(ServerLevel level, int x0, int z0, int x1, int z1) {
		// Both corners are included, in chunk coordinates: (-1, -1) to (0, 0) loads four chunks.
		for (int x = x0; x <= x1; x++) {
			for (int z = z0; z <= z1; z++) {
				level.m_7726_().load(x, z);
			}
		}
	}

	static void set(Level level, int x, int y, int z, Block block) {
		// Always places the block's default state.
		level.m_46597_(new BlockPos(x, y, z), block.m_49966_());
	}

	static Block at(Level level, int x, int y, int z) {
		return level.m_8055_(new BlockPos(x, y, z)).m_60734_();
	}

	static <T extends Entity> T spawn(Level level, EntityType<T> type, double x, double y, double z) {
		// The entity is created from its type, placed at the position, and added to the level
		// before it is returned.
		T entity = type.m_20615_(level);
		entity.m_6034_(x, y, z);
		level.m_7967_(entity);
		return entity;
	}
}
