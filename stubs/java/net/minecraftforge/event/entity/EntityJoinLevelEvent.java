// Stand-in for Forge 47's EntityJoinLevelEvent.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

/**
 * No level, unlike Forge's event.
 */
public class EntityJoinLevelEvent extends Event {
	private final Entity entity;

	public EntityJoinLevelEvent(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}
}
