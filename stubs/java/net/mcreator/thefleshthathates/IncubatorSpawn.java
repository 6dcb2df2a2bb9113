// Stand-in for TFTH's IncubatorSpawn: places the starting incubator near a player on the first tick.
package net.mcreator.thefleshthathates;

import net.mcreator.thefleshthathates.entity.PlaqueincubatoroneEntity;
import net.mcreator.thefleshthathates.entity.PlaqueincubatorstartEntity;
import net.mcreator.thefleshthathates.init.TheFleshThatHatesModEntities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class IncubatorSpawn {
	public static void processFirstTickEvent(ServerLevel world, Player player, FleshWorldData data) {
		// TFTH's own search, which IncubatorSpawnMixin replaces whole.
	}

	private static boolean hasNearbyIncubators(ServerLevel world, double x, double y, double z, double radius) {
		AABB box = new AABB(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
		return !world.m_45976_(PlaqueincubatorstartEntity.class, box).isEmpty()
				|| !world.m_45976_(PlaqueincubatoroneEntity.class, box).isEmpty();
	}

	private static void spawnIncubatorStart(ServerLevel world, double x, double y, double z, FleshWorldData data) {
		PlaqueincubatorstartEntity incubator = TheFleshThatHatesModEntities.PLAQUEINCUBATORSTART.get().m_20615_(world);
		incubator.m_6034_(x + 0.5, y, z + 0.5);
		world.m_7967_(incubator);
		System.out.println("Spawned the starting incubator at " + x + ", " + y + ", " + z);
	}
}
