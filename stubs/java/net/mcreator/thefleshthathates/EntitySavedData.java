// Stand-in for TFTH's EntitySavedData: the UUIDs of TFTH's tracked entities.
package net.mcreator.thefleshthathates;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class EntitySavedData extends SavedData {
	private final Set<UUID> entities = new HashSet<>();

	public static EntitySavedData get(DimensionDataStorage storage) {
		return storage.m_164861_(tag -> new EntitySavedData(), EntitySavedData::new, "tfth_entities");
	}

	public void addEntity(UUID id) {
		entities.add(id);
		m_77762_();
	}

	public void removeEntity(UUID id) {
		entities.remove(id);
		m_77762_();
	}

	public boolean hasEntity(UUID id) {
		return entities.contains(id);
	}
}
