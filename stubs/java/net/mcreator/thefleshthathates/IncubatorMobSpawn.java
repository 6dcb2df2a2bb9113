// Stand-in for TFTH's IncubatorMobSpawn: where incubator mobs spawn and how many an incubator has spawned. Every
// method here is replaced whole by IncubatorMobSpawnMixin.
package net.mcreator.thefleshthathates;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class IncubatorMobSpawn {
	public static BlockPos getRandomFleshBlockPosition(ServerLevel world, LivingEntity incubator) {
		return null;
	}

	public static int countSpawnedEntitiesByIncubator(ServerLevel world, UUID incubatorId) {
		return 0;
	}

	public static int countSpawnedEntitiesByIncubator(ServerLevel world, UUID incubatorId, EntityType<?> specificType) {
		return 0;
	}

	public static int countSpawnedEntitiesByIncubator(ServerLevel world, EntityType<?> incubatorType, EntityType<?> specificType) {
		return 0;
	}
}
