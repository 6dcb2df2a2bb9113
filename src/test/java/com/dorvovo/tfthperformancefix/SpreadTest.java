/*
 * Tests of FleshBlockSpread through TickMethods. They cover saving and loading its state, reading
 * older queue keys, pausing and keeping a spread whose chunks are not all loaded, caching the
 * incubator checks for a tick, and keeping a spread's dimension while ended spreads are dropped.
 */
package com.dorvovo.tfthperformancefix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import net.mcreator.thefleshthathates.FleshBlockSpread;
import net.mcreator.thefleshthathates.FleshWorldData;
import net.mcreator.thefleshthathates.TickMethods;
import net.mcreator.thefleshthathates.init.TheFleshThatHatesModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SpreadTest {
	private final TestWorld world = new TestWorld();

	@BeforeEach
	void noSpreads() {
		// TickMethods.fleshBlockSpreads is static, so spreads left from another test would be
		// ticked here too.
		TickMethods.fleshBlockSpreads.clear();
	}

	/**
	 * Only the overworld's time is set before firing one END server tick.
	 */
	private void serverTick(long time) {
		world.overworld.gameTime = time;
		TickMethods.ForgeBusEvents.onTick(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
	}

	private static Set<String> queueKeys(FleshBlockSpread spread) {
		return spread.saveStateToNBT().m_128469_("queue").m_128431_();
	}

	@Test
	void progressIsSavedCompactlyAndRestores() {
		BlockPos origin = new BlockPos(-40, 70, 12);
		FleshBlockSpread spread = new FleshBlockSpread(world.nether, origin);
		// A packed long is added straight to visitedPositions, next to the origin.
		spread.visitedPositions.add(BlockPos.m_121882_(-41, 70, 12));
		CompoundTag saved = spread.saveStateToNBT();
		// The queue holds only the origin, keyed by its packed long written in decimal.
		assertEquals(Set.of(Long.toString(origin.m_121878_())), saved.m_128469_("queue").m_128431_());
		assertEquals(0, saved.m_128467_("visited").length);
		// After saving, the origin is among the visited positions.
		assertTrue(spread.visitedPositions.contains(origin.m_121878_()));

		// Restored into the overworld with a different origin, so everything it reports must come
		// from the tag.
		FleshBlockSpread restored = new FleshBlockSpread(world.overworld, BlockPos.f_121853_);
		restored.loadStateFromNBT(saved);
		assertEquals(queueKeys(spread), queueKeys(restored));
		assertEquals(spread.visitedPositions, restored.visitedPositions);
		assertTrue(restored.visitedPositions instanceof CompactPosSet);
		// The dimension read back is the saved one, not the level the spread was constructed with.
		assertEquals("minecraft:the_nether", ((SpreadAccess) restored).tfthperformancefix$getSavedDimension());
	}

	@Test
	void oldTextKeysStillLoad() {
		CompoundTag queue = new CompoundTag();
		// A key in the older text form is read back as the decimal packed long of (1, -2, 3).
		queue.m_128347_("BlockPos{x=1, y=-2, z=3}", 4D);
		CompoundTag old = new CompoundTag();
		old.m_128365_("queue", queue);
		FleshBlockSpread spread = new FleshBlockSpread(world.overworld, BlockPos.f_121853_);
		spread.loadStateFromNBT(old);
		assertEquals(Set.of(Long.toString(BlockPos.m_121882_(1, -2, 3))), queueKeys(spread));
	}

	@Test
	void pausesAndParksWorkItCannotDo() {
		// Chunks -1 to 1 cover x from -16 to 47.
		TestWorld.load(world.overworld, -1, -1, 1, 1);
		TestWorld.spawn(world.overworld, TheFleshThatHatesModEntities.PLAQUEINCUBATORONE.get(), 20, 64, 8);
		TestWorld.set(world.overworld, 20, 64, 8, TestWorld.flesh());
		// Its origin is loaded, but the chunk east of it is not.
		FleshBlockSpread spread = new FleshBlockSpread(world.overworld, new BlockPos(20, 64, 8));
		TickMethods.fleshBlockSpreads.add(spread);
		// The first tick visits only the origin and keeps the spread listed instead of dropping
		// it.
		serverTick(1);
		assertEquals(1, spread.visitedPositions.size());
		assertEquals(List.of(spread), TickMethods.fleshBlockSpreads);

		TestWorld.load(world.overworld, 2, -1, 2, 1);
		// After the chunk east of the origin is loaded, nothing changes at time 19.
		serverTick(19);
		assertEquals(1, spread.visitedPositions.size());
		serverTick(20);
		// At time 20 the spread grows from 1 to 7 visited positions.
		assertEquals(7, spread.visitedPositions.size());

		// Unloads the origin's own chunk.
		world.overworld.m_7726_().unload(1, 0);
		serverTick(21);
		assertEquals(7, spread.visitedPositions.size());
		// With that chunk unloaded, nothing is visited and the spread stays in the list.
		assertEquals(List.of(spread), TickMethods.fleshBlockSpreads);
	}

	@Test
	void incubatorChecksAreCachedForATickUnlessAnIncubatorJoins() {
		FleshBlockSpread spread = new FleshBlockSpread(world.overworld, new BlockPos(0, 64, 0));
		// Both checks below are cached per game time.
		world.overworld.gameTime = 5;
		Entity incubator = TestWorld.spawn(world.overworld, TheFleshThatHatesModEntities.PLAQUEINCUBATORONE.get(), 500, 64, 0);
		assertFalse(spread.isNearIncubatorOne());
		incubator.m_6034_(3, 64, 3);
		// Still false after the incubator moves near, because the result cached at time 5 is
		// reused.
		assertFalse(spread.isNearIncubatorOne());
		world.overworld.gameTime = 6;
		// At time 6 the check runs again and sees the incubator.
		assertTrue(spread.isNearIncubatorOne());
		assertFalse(spread.isPlaqueincubatorstartNearby());
		TestWorld.spawn(world.overworld, TheFleshThatHatesModEntities.PLAQUEINCUBATORSTART.get(), -3, 64, 3);
		// True within the same tick because an incubator joining the level clears the cache.
		assertTrue(spread.isPlaqueincubatorstartNearby());
		assertTrue(spread.areIncubatorsNearby());
	}

	@Test
	void spreadsKeepTheirDimensionAndEndedOnesAreDropped() {
		BlockPos origin = new BlockPos(0, 64, 0);
		TestWorld.load(world.overworld, 0, 0, 0, 0);
		TestWorld.load(world.nether, 0, 0, 0, 0);
		TestWorld.set(world.overworld, 0, 64, 0, TestWorld.flesh());
		// The nether origin holds stone, not flesh, so a spread started there has nothing to do.
		TestWorld.set(world.nether, 0, 64, 0, Blocks.f_50069_);
		CompoundTag netherSpread = new FleshBlockSpread(world.nether, origin).saveStateToNBT();
		// The nether spread's tag is stored in the overworld's FleshWorldData.
		FleshWorldData.get(world.overworld).spreads.add(netherSpread);
		// Server start reads the saved spreads back.
		TickMethods.ForgeBusEvents.serverLoad(new ServerStartingEvent(world.server));
		// Built with a null level, so its dimension can come only from the loaded tag.
		FleshBlockSpread withoutLevel = new FleshBlockSpread(null, origin);
		withoutLevel.loadStateFromNBT(netherSpread);
		TickMethods.fleshBlockSpreads.add(withoutLevel);
		serverTick(1);
		// After one tick only the spread without a level is left; any restored at server start
		// have ended and been removed.
		assertEquals(List.of(withoutLevel), TickMethods.fleshBlockSpreads);
		// The nether dimension is written back under the tfthperformancefix:dimension key.
		assertEquals("minecraft:the_nether", withoutLevel.saveStateToNBT().m_128461_("tfthperformancefix:dimension"));
	}
}
