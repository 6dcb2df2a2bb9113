// Stand-in for Minecraft 1.20.1's Entity, with Forge's persistentData: position, box, fire, UUID, removal and load.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public abstract class Entity {
	private final EntityType<?> type;
	private final Level level;
	private UUID uuid = UUID.randomUUID();
	private CompoundTag persistentData;
	private double x, y, z;
	private int remainingFireTicks;
	private RemovalReason removalReason;

	protected Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
	}

	public EntityType<?> m_6095_() {
		return type;
	}

	public Level m_9236_() {
		return level;
	}

	public UUID m_20148_() {
		return uuid;
	}

	public void m_6034_(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double m_20185_() {
		return x;
	}

	public double m_20189_() {
		return z;
	}

	public BlockPos m_20183_() {
		return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public AABB m_20191_() {
		float half = type == null ? 0.3F : type.m_20678_() / 2, height = type == null ? 1.8F : type.m_20679_();
		return new AABB(x - half, y, z - half, x + half, y + height, z + half);
	}

	public CompoundTag getPersistentData() {
		if (persistentData == null) {
			persistentData = new CompoundTag();
		}
		return persistentData;
	}

	/**
	 * The tick does nothing here, unlike Minecraft's entity tick.
	 */
	public void m_8119_() {
	}

	/**
	 * Overwrites the fire time, whereas Minecraft keeps the longer one.
	 */
	public void m_20254_(int seconds) {
		remainingFireTicks = seconds * 20;
	}

	public boolean m_6060_() {
		return remainingFireTicks > 0;
	}

	public void m_20095_() {
		remainingFireTicks = 0;
	}

	public boolean m_213877_() {
		return removalReason != null;
	}

	public RemovalReason m_146911_() {
		return removalReason;
	}

	public void m_142687_(RemovalReason reason) {
		removalReason = reason;
		level.entityRemoved(this);
	}

	public void m_146870_() {
		m_142687_(RemovalReason.DISCARDED);
	}

	/**
	 * Reads only the UUID, whereas Minecraft also reads position, motion and other saved fields.
	 */
	public void m_20258_(CompoundTag tag) {
		uuid = tag.m_128342_("UUID");
		m_7378_(tag);
	}

	protected void m_7378_(CompoundTag tag) {
	}

	public enum RemovalReason {
		KILLED, DISCARDED
	}
}
