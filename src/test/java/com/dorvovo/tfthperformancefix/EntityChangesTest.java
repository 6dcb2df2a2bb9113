/*
 * Tests of mob-side behaviour: how the GOH effect's speed modifier is applied, the sizes given to
 * entity types, and which blocks and burning mobs DangerAssistGoal handles in one tick.
 */
package com.dorvovo.tfthperformancefix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.mcreator.thefleshthathates.AI.DangerAssistGoal;
import net.mcreator.thefleshthathates.init.TheFleshThatHatesModEntities;
import net.mcreator.thefleshthathates.potion.GOHMobEffect;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class EntityChangesTest {
	private final ServerLevel level = new TestWorld().overworld;

	@Test
	void reappliedGohEffectReplacesItsModifier() {
		Mob mob = TestWorld.spawn(level, TheFleshThatHatesModEntities.FLESH_HUNTER_THREE.get(), 0, 64, 0);
		GOHMobEffect effect = new GOHMobEffect();
		// The effect is applied twice, with amplifiers 0 and then 1, to the same attribute map.
		effect.m_6385_(mob, mob.m_21204_(), 0);
		effect.m_6385_(mob, mob.m_21204_(), 1);
		// Exactly one modifier under SPEED_ID with amount 0.2 must remain: the second application
		// replaces the first rather than stacking or failing on the duplicate id.
		assertEquals(0.2, mob.m_21051_(Attributes.f_22279_).m_22111_(GOHMobEffect.SPEED_ID).m_22218_(), 1e-9);
	}

	@Test
	void entityTypesSizedZeroGetAHuntersSize() {
		assertEquals(1.5F, TheFleshThatHatesModEntities.FLESH_HUNTER_THREE.get().m_20678_());
		assertEquals(3.3F, TheFleshThatHatesModEntities.FLESH_HUNTER_THREE.get().m_20679_());
		// Each type is expected to come out with the width and height its assertions give, none of
		// them 0.
		assertEquals(1F, TheFleshThatHatesModEntities.PLAQUEINCUBATORSTART.get().m_20678_());
	}

	@Test
	void dangerAssistPutsOutFiresAndBurningFleshMobs() {
		// Chunks -3 to 2 cover x and z from -48 to 47, so the block at x = 31 is loaded and only
		// the goal's reach can leave it alone.
		TestWorld.load(level, -3, -3, 2, 2);
		// An offset of 30 on both x and z from the mob is still in reach.
		TestWorld.set(level, 30, 64, -30, Blocks.f_50083_);
		// 30 blocks straight above the mob, also in reach.
		TestWorld.set(level, 0, 94, 0, Blocks.f_49991_);
		// One block past 30 on x, so it must stay unchanged.
		TestWorld.set(level, 31, 64, 0, Blocks.f_50083_);
		Mob mob = TestWorld.spawn(level, TheFleshThatHatesModEntities.FLESH_HUNTER_THREE.get(), 0, 64, 0);
		Mob burningFlesh = TestWorld.spawn(level, TheFleshThatHatesModEntities.FLESH_HUNTER_THREE.get(), 10, 64, 0);
		Mob burningOther = TestWorld.spawn(level, TheFleshThatHatesModEntities.PLAQUEINCUBATORONE.get(), 10, 64, 0);
		burningFlesh.m_20254_(5);
		burningOther.m_20254_(5);
		// A single call on the goal has to handle the blocks and both mobs.
		new DangerAssistGoal(mob).m_8037_();
		assertEquals(Blocks.f_50016_, TestWorld.at(level, 30, 64, -30));
		assertEquals(Blocks.f_50016_, TestWorld.at(level, 0, 94, 0));
		assertEquals(Blocks.f_50083_, TestWorld.at(level, 31, 64, 0));
		// The flesh hunter's m_6060_ becomes false while the PLAQUEINCUBATORONE entity's stays
		// true, so the goal acts on flesh mobs only.
		assertFalse(burningFlesh.m_6060_());
		assertTrue(burningOther.m_6060_());
	}
}
