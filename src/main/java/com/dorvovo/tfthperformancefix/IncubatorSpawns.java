package com.dorvovo.tfthperformancefix;

import com.dorvovo.tfthperformancefix.mixin.EntityAccessor;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.mcreator.thefleshthathates.init.TheFleshThatHatesModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class IncubatorSpawns {

	/** Entity tag holding the UUID of the incubator that spawned the entity. */
	private static final String SPAWNED_BY = "SpawnedByIncubator";
	/** Entity tag naming the incubator type that spawned the entity. */
	private static final String SPAWNED_BY_TYPE = "SpawnedByIncubatorType";

	private IncubatorSpawns() {}

	/**
	 * A random loaded flesh block near the incubator whose position above and four horizontal neighbours of that are
	 * loaded air, or null if there is none.
	 */
	@Nullable
	public static BlockPos randomFleshBlockPosition(ServerLevel level, LivingEntity incubator) {
		// The start incubator searches 75 blocks horizontally and every other type searches 125.
		// The vertical reach is always 20.
		int radius = incubator.m_6095_() == TheFleshThatHatesModEntities.PLAQUEINCUBATORSTART.get() ? 75 : 125;
		int verticalRadius = 20;
		BlockPos center = incubator.m_20183_();
		List<BlockPos> candidates = new ArrayList<>();
		BlockPos.MutableBlockPos above = new BlockPos.MutableBlockPos();
		SectionScan.forEachMatch(level,
				center.m_123341_() - radius, center.m_123342_() - verticalRadius, center.m_123343_() - radius,
				center.m_123341_() + radius, center.m_123342_() + verticalRadius, center.m_123343_() + radius,
				TfthBlocks.FLESH_BLOCK, (x, y, z, state) -> {
					above.m_122178_(x, y + 1, z);
					// Unloaded positions count as not air, so flesh next to unloaded chunks is
					// never picked.
					if (isLoadedAir(level, above)
							&& isLoadedAir(level, above.m_122012_())
							&& isLoadedAir(level, above.m_122019_())
							&& isLoadedAir(level, above.m_122029_())
							&& isLoadedAir(level, above.m_122024_())) {
						candidates.add(new BlockPos(x, y, z));
					}
				});
		if (candidates.isEmpty()) {
			return null;
		}
		// Put candidates into (x, y, z) loop order so the random pick does not depend on the section scan order.
		candidates.sort(TfthBlocks.LOOP_ORDER);
		// candidates is never empty here, so the bound passed for the pick is at least 1.
		return candidates.get(level.f_46441_.m_188503_(candidates.size()));
	}

	private static boolean isLoadedAir(Level level, BlockPos pos) {
		BlockState state = SectionScan.getIfLoaded(level, pos);
		return state != null && state.m_60795_();
	}

	/** Entities tagged as spawned by an incubator, optionally restricted to one entity type and one incubator. */
	public static int countSpawned(ServerLevel level, @Nullable EntityType<?> type, @Nullable UUID incubatorId, boolean needsTypeTag) {
		int count = 0;
		// A null type matches every type, and a null incubatorId matches every incubator.
		for (Entity entity : level.m_8583_()) {
			if (type != null && entity.m_6095_() != type) {
				continue;
			}
			// Entities without persistent data are skipped.
			CompoundTag data = ((EntityAccessor) entity).tfthperformancefix$getPersistentDataIfPresent();
			if (data == null || !data.m_128441_(SPAWNED_BY)) {
				continue;
			}
			if (needsTypeTag && !data.m_128441_(SPAWNED_BY_TYPE)) {
				continue;
			}
			// A stored value that is not a valid UUID string never matches, and no exception
			// escapes.
			if (incubatorId != null && !isSameUuid(data.m_128461_(SPAWNED_BY), incubatorId)) {
				continue;
			}
			count++;
		}
		return count;
	}

	private static boolean isSameUuid(String text, UUID id) {
		try {
			return UUID.fromString(text).equals(id);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
