/*
 * Incubator tests. They cover where incubator mobs may spawn, how entities tagged with an
 * incubator's id are counted, when the starting incubator appears on a first tick, and how it
 * tidies up chunk loading and saved entity records. Configuration values are static and shared
 * between tests, so each test that changes one restores it in a finally block.
 */
package com.dorvovo.tfthperformancefix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorvovo.tfthperformancefix.mixin.EntityAccessor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.UUID;

import net.mcreator.thefleshthathates.EntitySavedData;
import net.mcreator.thefleshthathates.FConfig.TFTHConfiguration;
import net.mcreator.thefleshthathates.FleshWorldData;
import net.mcreator.thefleshthathates.IncubatorMobSpawn;
import net.mcreator.thefleshthathates.IncubatorSpawn;
import net.mcreator.thefleshthathates.entity.PlaqueincubatoroneEntity;
import net.mcreator.thefleshthathates.entity.PlaqueincubatorstartEntity;
import net.mcreator.thefleshthathates.init.TheFleshThatHatesModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class IncubatorTest {
	private final TestWorld world = new TestWorld();
	private final ServerLevel level = world.overworld;

	@Test
	void incubatorMobsFindASpawnSpot() {
		// Chunks x -1 to 7 cover blocks up to x = 127, so the flesh at x = 100 is loaded.
		TestWorld.load(level, -1, -1, 7, 1);
		TestWorld.set(level, 10, 60, 0, TestWorld.flesh());
		// This leaves the block at x = 10 unusable, so any position returned below must be the one
		// at x = 100.
		TestWorld.set(level, 11, 61, 0, Blocks.f_50069_); // beside the block above: no room
		TestWorld.set(level, 100, 60, 0, TestWorld.flesh());
		PlaqueincubatorstartEntity starting = TestWorld.spawn(level, TheFleshThatHatesModEntities.PLAQUEINCUBATORSTART.get(), 0, 64, 0);
		PlaqueincubatoroneEntity other = TestWorld.spawn(level, TheFleshThatHatesModEntities.PLAQUEINCUBATORONE.get(), 0, 64, 0);
		// Null because the only usable flesh block, at x = 100, is out of the starting incubator's
		// reach, and the one at x = 10 is blocked.
		assertNull(IncubatorMobSpawn.getRandomFleshBlockPosition(level, starting));
		// The other incubator reaches 100 blocks out and returns that block.
		assertEquals(new BlockPos(100, 60, 0), IncubatorMobSpawn.getRandomFleshBlockPosition(level, other));
	}

	/**
	 * Tags an entity as if an incubator spawned it; with a null type, the type key is absent
	 * rather than empty.
	 */
	private Entity spawned(Object incubator, String type) {
		Entity entity = TestWorld.spawn(level, TheFleshThatHatesModEntities.FLESH_HUNTER_THREE.get(), 0, 0, 0);
		entity.getPersistentData().m_128359_("SpawnedByIncubator", incubator.toString());
		if (type != null) {
			entity.getPersistentData().m_128359_("SpawnedByIncubatorType", type);
		}
		return entity;
	}

	@Test
	void incubatorSpawnsAreCounted() {
		UUID a = UUID.randomUUID();
		spawned(a, "plaqueincubatorone");
		spawned(a, null);
		spawned(UUID.randomUUID(), "plaqueincubatorone");
		// An id that does not parse as a UUID, which the counts must skip without failing.
		spawned("not a UUID", null);
		TestWorld.spawn(level, TheFleshThatHatesModEntities.PLAQUEINCUBATORONE.get(), 0, 0, 0).getPersistentData()
				.m_128359_("SpawnedByIncubator", a.toString());
		Entity untagged = TestWorld.spawn(level, TheFleshThatHatesModEntities.FLESH_HUNTER_THREE.get(), 0, 0, 0);
		// 3: both hunters tagged with a, with or without a type, plus the incubator entity tagged
		// with a.
		assertEquals(3, IncubatorMobSpawn.countSpawnedEntitiesByIncubator(level, a));
		// 2: only the two hunters tagged with a match the hunter type.
		assertEquals(2, IncubatorMobSpawn.countSpawnedEntitiesByIncubator(level, a, TheFleshThatHatesModEntities.FLESH_HUNTER_THREE.get()));
		// 2: the hunters whose type tag names PLAQUEINCUBATORONE, one from a and one from the
		// random id; untyped tags are not counted.
		assertEquals(2, IncubatorMobSpawn.countSpawnedEntitiesByIncubator(level,
				TheFleshThatHatesModEntities.PLAQUEINCUBATORONE.get(), TheFleshThatHatesModEntities.FLESH_HUNTER_THREE.get()));
		// Counting must not create persistent data on an entity that had none.
		assertNull(((EntityAccessor) untagged).tfthperformancefix$getPersistentDataIfPresent());
	}

	private int startingIncubatorsAfterFirstTick(ServerLevel in) {
		TestWorld.load(in, -4, -4, 4, 4);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output printed during the tick is captured, and System.out is restored in the finally
		// block even if the call throws.
		System.setOut(new PrintStream(printed));
		try {
			IncubatorSpawn.processFirstTickEvent(in, new Player(in), FleshWorldData.get(in));
		} finally {
			System.setOut(out);
		}
		assertEquals("", printed.toString());
		// Counts starting incubators anywhere in a box far wider than the loaded chunks -4 to 4.
		return in.m_45976_(PlaqueincubatorstartEntity.class, new AABB(-1000, -100, -1000, 1000, 400, 1000)).size();
	}

	@Test
	void theStartingIncubatorSpawnsInLoadedChunksQuietlyAndOnlyWhenItMay() {
		assertEquals(1, startingIncubatorsAfterFirstTick(level));
		// A second first tick on the same level finds the existing incubator nearby and adds none.
		assertEquals(1, startingIncubatorsAfterFirstTick(level)); // one is near already
		// A death counter of 1 for that dimension stops the spawn.
		FleshWorldData.get(world.nether).setPlaqueIncubatorStartDeathCounter(1);
		assertEquals(0, startingIncubatorsAfterFirstTick(world.nether));
		// Each blacklisted or disabled case uses a fresh world, so the incubator from the earlier
		// calls cannot be the reason for 0.
		TFTHConfiguration.INCUBATOR_DIMENSION_BLACKLIST.set(List.of("minecraft:overworld"));
		try {
			assertEquals(0, startingIncubatorsAfterFirstTick(new TestWorld().overworld));
		} finally {
			TFTHConfiguration.INCUBATOR_DIMENSION_BLACKLIST.set(List.of("minecraft:the_end"));
		}
		TFTHConfiguration.INCUBATOR_SPAWN.set(false);
		try {
			assertEquals(0, startingIncubatorsAfterFirstTick(new TestWorld().overworld));
		} finally {
			TFTHConfiguration.INCUBATOR_SPAWN.set(true);
		}
	}

	@Test
	void theStartingIncubatorCleansUpAfterItself() {
		TestWorld.load(level, 0, 0, 0, 0);
		EntitySavedData saved = EntitySavedData.get(level.m_8895_());
		PlaqueincubatorstartEntity evolving = TestWorld.spawn(level, TheFleshThatHatesModEntities.PLAQUEINCUBATORSTART.get(), 5, 64, 5);
		evolving.m_8119_();
		// The tick puts its own chunk, as a packed ChunkPos, into the level's m_8902_ set.
		assertTrue(level.m_8902_().contains(ChunkPos.m_45589_(0, 0)));
		evolving.transformAfter10Minutes();
		// Transforming must empty the set again.
		assertTrue(level.m_8902_().isEmpty());

		// Created from the entity type but never added to the level.
		PlaqueincubatorstartEntity loaded = TheFleshThatHatesModEntities.PLAQUEINCUBATORSTART.get().m_20615_(level);
		UUID constructed = loaded.m_20148_();
		UUID savedId = UUID.randomUUID();
		CompoundTag tag = new CompoundTag();
		tag.m_128362_("UUID", savedId);
		// Loading the tag with a different UUID has to move its saved record from the constructed
		// id to the loaded one.
		loaded.m_20258_(tag);
		assertFalse(saved.hasEntity(constructed));
		assertTrue(saved.hasEntity(savedId));
		loaded.m_6667_(new DamageSource());
		// After m_6667_ the record for the loaded id is gone.
		assertFalse(saved.hasEntity(savedId));
	}
}
