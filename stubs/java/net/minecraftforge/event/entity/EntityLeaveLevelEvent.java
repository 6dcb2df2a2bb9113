// Stand-in for Forge 47's EntityLeaveLevelEvent.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

/**
 * No level, unlike Forge's event.
 */
public class EntityLeaveLevelEvent extends Event {
	private final Entity entity;

	public EntityLeaveLevelEvent(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}
}
