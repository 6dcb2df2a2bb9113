// Stand-in for TFTH's FleshBlockSpread: while an incubator is near, turns blocks to flesh outward from its origin,
// one a tick; saves and loads its progress as TFTH does.
package net.mcreator.thefleshthathates;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.mcreator.thefleshthathates.entity.PlaqueincubatoroneEntity;
import net.mcreator.thefleshthathates.entity.PlaqueincubatorstartEntity;
import net.mcreator.thefleshthathates.init.TheFleshThatHatesModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.AABB;

public class FleshBlockSpread {
	protected ServerLevel level;
	public BlockPos origin;
	public BlockPos currentPosition;
	public Set<Long> visitedPositions = new HashSet<>();
	int CHECK_RADIUS = 64;
	int MAX_DISTANCE = 32;
	LinkedList<Map.Entry<BlockPos, Double>> queue = new LinkedList<>();

	public FleshBlockSpread(ServerLevel level, BlockPos origin) {
		this.level = level;
		this.origin = origin;
		this.currentPosition = origin;
		queue.add(new AbstractMap.SimpleEntry<>(origin, 0D));
		visitedPositions.add(origin.m_121878_());
	}

	public void setLevel(ServerLevel level) {
		this.level = level;
	}

	public void tick() {
		if (!areIncubatorsNearby() || queue.isEmpty()) {
			return;
		}
		BlockPos pos = queue.poll().getKey();
		level.m_46597_(pos, TheFleshThatHatesModBlocks.FLESH_BLOCK.get().m_49966_());
		for (BlockPos next : List.of(pos.m_7494_(), pos.m_7495_(), pos.m_122012_(), pos.m_122019_(), pos.m_122029_(), pos.m_122024_())) {
			double distance = Math.sqrt(next.m_123331_(origin));
			if (distance <= MAX_DISTANCE && visitedPositions.add(next.m_121878_())) {
				queue.add(new AbstractMap.SimpleEntry<>(next, distance));
			}
		}
	}

	/** Drops the spread once nothing is left to do; else moves on to the nearest queued position. */
	public void searchTick() {
		if (level == null) {
			return;
		}
		if (queue.isEmpty()) {
			TickMethods.fleshBlockSpreads.remove(this);
			return;
		}
		queue.stream().min(Map.Entry.comparingByValue()).ifPresent(entry -> currentPosition = entry.getKey());
	}

	public void setCurrentPoints() {
		if (!queue.isEmpty()) {
			currentPosition = queue.peek().getKey();
		}
	}

	public boolean areIncubatorsNearby() {
		return isNearIncubatorOne() || isPlaqueincubatorstartNearby();
	}

	public boolean isNearIncubatorOne() {
		return !level.m_45976_(PlaqueincubatoroneEntity.class, new AABB(currentPosition).m_82400_(CHECK_RADIUS)).isEmpty();
	}

	public boolean isPlaqueincubatorstartNearby() {
		return !level.m_45976_(PlaqueincubatorstartEntity.class, new AABB(currentPosition).m_82400_(CHECK_RADIUS)).isEmpty();
	}

	public CompoundTag saveStateToNBT() {
		CompoundTag tag = new CompoundTag();
		tag.m_128356_("origin", origin.m_121878_());
		CompoundTag queued = new CompoundTag();
		for (Map.Entry<BlockPos, Double> entry : queue) {
			queued.m_128347_(entry.getKey().toString(), entry.getValue());
		}
		tag.m_128365_("queue", queued);
		long[] visited = new long[visitedPositions.size()];
		int count = 0;
		for (Long pos : visitedPositions) {
			visited[count++] = pos;
		}
		tag.m_128388_("visited", java.util.Arrays.copyOf(visited, count));
		return tag;
	}

	public void loadStateFromNBT(CompoundTag tag) {
		origin = BlockPos.m_122022_(tag.m_128454_("origin"));
		currentPosition = origin;
		queue.clear();
		CompoundTag queued = tag.m_128469_("queue");
		for (String key : queued.m_128431_()) {
			queue.add(new AbstractMap.SimpleEntry<>(BlockPos.m_122022_(Long.parseLong(key)), queued.m_128459_(key)));
		}
		visitedPositions.clear();
		for (long pos : tag.m_128467_("visited")) {
			visitedPositions.add(pos);
		}
	}
}
