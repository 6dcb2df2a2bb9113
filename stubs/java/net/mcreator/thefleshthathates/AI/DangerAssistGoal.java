// Stand-in for TFTH's DangerAssistGoal: on its tick the mob puts out fires around it.
package net.mcreator.thefleshthathates.AI;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;

public class DangerAssistGoal {
	private final Mob mob;

	public DangerAssistGoal(Mob mob) {
		this.mob = mob;
	}

	public void m_8037_() {
		if (mob.m_9236_() instanceof ServerLevel level) {
			extinguishFiresAndEntities(level);
		}
	}

	private void extinguishFiresAndEntities(ServerLevel serverLevel) {
		// TFTH's block-by-block search, which DangerAssistGoalMixin replaces whole.
	}
}
