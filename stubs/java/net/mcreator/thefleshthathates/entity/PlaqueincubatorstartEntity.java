// Stand-in for TFTH's starting incubator: recorded in EntitySavedData, keeps its chunk forced while alive, becomes
// an incubator after ten minutes and counts its death.
package net.mcreator.thefleshthathates.entity;

import net.mcreator.thefleshthathates.EntitySavedData;
import net.mcreator.thefleshthathates.FleshWorldData;
import net.mcreator.thefleshthathates.init.TheFleshThatHatesModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class PlaqueincubatorstartEntity extends Mob {
	public PlaqueincubatorstartEntity(EntityType<PlaqueincubatorstartEntity> type, Level world) {
		super(type, world);
		if (world instanceof ServerLevel server) {
			EntitySavedData.get(server.m_7654_().m_129783_().m_8895_()).addEntity(m_20148_());
		}
	}

	@Override
	public void m_8119_() {
		if (m_9236_() instanceof ServerLevel server) {
			ChunkPos chunk = new ChunkPos(m_20183_());
			server.m_8602_(chunk.f_45578_, chunk.f_45579_, true);
		}
	}

	public void transformAfter10Minutes() {
		PlaqueincubatoroneEntity evolved = TheFleshThatHatesModEntities.PLAQUEINCUBATORONE.get().m_20615_(m_9236_());
		evolved.m_6034_(m_20185_(), m_20183_().m_123342_(), m_20189_());
		m_9236_().m_7967_(evolved);
		m_146870_();
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		if (m_9236_() instanceof ServerLevel server) {
			EntitySavedData.get(server.m_7654_().m_129783_().m_8895_()).addEntity(m_20148_());
		}
	}

	@Override
	public void m_6667_(DamageSource cause) {
		super.m_6667_(cause);
		if (m_9236_() instanceof ServerLevel server) {
			FleshWorldData data = FleshWorldData.get(server);
			data.setPlaqueIncubatorStartDeathCounter(data.getPlaqueIncubatorStartDeathCounter() + 1);
		}
	}
}
