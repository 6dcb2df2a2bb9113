// Stand-in for TFTH's incubator.
package net.mcreator.thefleshthathates.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class PlaqueincubatoroneEntity extends Mob {
	public PlaqueincubatoroneEntity(EntityType<PlaqueincubatoroneEntity> type, Level world) {
		super(type, world);
	}
}
