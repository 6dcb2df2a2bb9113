// Stand-in for TFTH's FleshWorldData: the starting incubator's death count and the saved spreads.
package net.mcreator.thefleshthathates;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class FleshWorldData extends SavedData {
	public final List<CompoundTag> spreads = new ArrayList<>();
	private int plaqueIncubatorStartDeathCounter;

	public static FleshWorldData get(ServerLevel level) {
		return level.m_8895_().m_164861_(tag -> new FleshWorldData(), FleshWorldData::new, "flesh_world_data");
	}

	public int getPlaqueIncubatorStartDeathCounter() {
		return plaqueIncubatorStartDeathCounter;
	}

	public void setPlaqueIncubatorStartDeathCounter(int count) {
		plaqueIncubatorStartDeathCounter = count;
		m_77762_();
	}
}
