// Stand-in for TFTH's FleshMobs: the entity types of the flesh mobs.
package net.mcreator.thefleshthathates.entity;

import java.util.Set;

import net.mcreator.thefleshthathates.init.TheFleshThatHatesModEntities;
import net.minecraft.world.entity.EntityType;

public class FleshMobs {
	public static final Set<EntityType<?>> ENTITY_TYPES = Set.of(TheFleshThatHatesModEntities.FLESH_HUNTER_THREE.get());
}
