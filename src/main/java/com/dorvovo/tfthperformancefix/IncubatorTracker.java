package com.dorvovo.tfthperformancefix;

import net.mcreator.thefleshthathates.entity.PlaqueincubatoroneEntity;
import net.mcreator.thefleshthathates.entity.PlaqueincubatorstartEntity;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Bumps a generation counter whenever an incubator joins or leaves a level, so cached results that depend on the
 * set of incubators can tell when they are stale.
 */
@Mod.EventBusSubscriber(modid = TfthPerformanceFix.MODID)
public final class IncubatorTracker {
	private IncubatorTracker() {}

	/**
	 * This counter is static and shared by every level, so an incubator joining or leaving any
	 * level bumps it.
	 */
	private static int generation;

	/**
	 * Compare only for equality with a remembered value. Joins and leaves both move the counter
	 * forward, and the int can wrap past Integer.MAX_VALUE.
	 */
	public static int generation() {
		return generation;
	}

	@SubscribeEvent
	public static void onJoin(EntityJoinLevelEvent event) {
		if (isIncubator(event.getEntity())) {
			generation++;
		}
	}

	@SubscribeEvent
	public static void onLeave(EntityLeaveLevelEvent event) {
		if (isIncubator(event.getEntity())) {
			generation++;
		}
	}

	private static boolean isIncubator(Entity entity) {
		return entity instanceof PlaqueincubatoroneEntity
				|| entity instanceof PlaqueincubatorstartEntity;
	}
}
