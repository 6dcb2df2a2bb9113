// Stand-in for Minecraft 1.20.1's Level: block states in loaded chunks, entities (posting Forge's join and leave
// events), game time and random.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public abstract class Level implements LevelHeightAccessor {
	public static final ResourceKey<Level> f_46428_ = key("overworld");
	public static final ResourceKey<Level> f_46429_ = key("the_nether");

	public final RandomSource f_46441_ = RandomSource.m_216327_();
	public final boolean f_46443_;
	private final ResourceKey<Level> dimension;
	protected final List<Entity> entities = new ArrayList<>();
	/** The game time, which tests move on. */
	public long gameTime;

	protected Level(ResourceKey<Level> dimension, boolean clientSide) {
		this.dimension = dimension;
		f_46443_ = clientSide;
	}

	private static ResourceKey<Level> key(String name) {
		return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(name));
	}

	public abstract ChunkSource m_7726_();

	/**
	 * Fixed for every dimension here, the nether included, unlike Minecraft.
	 */
	@Override
	public int m_141937_() {
		return -64;
	}

	@Override
	public int m_141928_() {
		return 384;
	}

	public ResourceKey<Level> m_46472_() {
		return dimension;
	}

	public long m_46467_() {
		return gameTime;
	}

	private LevelChunk chunkAt(BlockPos pos) {
		return m_7726_().m_7131_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
	}

	/**
	 * An unloaded chunk reads as air here, whereas Minecraft loads it.
	 */
	public BlockState m_8055_(BlockPos pos) {
		LevelChunk chunk = chunkAt(pos);
		return chunk == null ? Blocks.f_50016_.m_49966_() : chunk.m_8055_(pos);
	}

	/**
	 * Flags are ignored and no neighbour update follows, unlike Minecraft.
	 */
	public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		LevelChunk chunk = chunkAt(pos);
		if (chunk == null || pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_()) {
			return false;
		}
		chunk.m_6978_(pos, state, false);
		return true;
	}

	public boolean m_46597_(BlockPos pos, BlockState state) {
		return m_7731_(pos, state, 3);
	}

	public FluidState m_6425_(BlockPos pos) {
		return new FluidState(!m_8055_(pos).m_60713_(Blocks.f_49991_));
	}

	/**
	 * Ignores the heightmap type and scans down from the top to the first non-air block.
	 */
	public int m_6924_(Heightmap.Types type, int x, int z) {
		int y = m_151558_();
		while (y > m_141937_() && m_8055_(new BlockPos(x, y - 1, z)).m_60795_()) {
			y--;
		}
		return y;
	}

	/**
	 * Always adds and returns true, even for a duplicate or a cancelled join, unlike Minecraft.
	 */
	public boolean m_7967_(Entity entity) {
		entities.add(entity);
		MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity));
		return true;
	}

	/** What the level's entity manager does when an entity is removed. */
	public void entityRemoved(Entity entity) {
		if (entities.remove(entity)) {
			MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity));
		}
	}

	public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
		List<T> found = new ArrayList<>();
		for (Entity entity : entities) {
			if (type.isInstance(entity) && entity.m_20191_().m_82381_(box) && predicate.test(type.cast(entity))) {
				found.add(type.cast(entity));
			}
		}
		return found;
	}

	public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
		return m_6443_(type, box, entity -> true);
	}
}
