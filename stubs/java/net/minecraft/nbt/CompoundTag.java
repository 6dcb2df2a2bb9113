// Stand-in for Minecraft 1.20.1's CompoundTag: named values of the NBT types that the mod and TFTH use.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
	private final Map<String, Object> values = new HashMap<>();

	public Set<String> m_128431_() {
		return values.keySet();
	}

	public boolean m_128441_(String key) {
		return values.containsKey(key);
	}

	/** Whether the key holds the NBT type: 4 long, 6 double, 8 string, 10 compound, 11 int array (UUID), 12 long array. */
	public boolean m_128425_(String key, int type) {
		Object value = values.get(key);
		int actual = value instanceof Long ? 4 : value instanceof Double ? 6 : value instanceof String ? 8
				: value instanceof CompoundTag ? 10 : value instanceof UUID ? 11 : value instanceof long[] ? 12 : 0;
		// Minecraft's type 99, which matches any number, never matches here.
		return actual != 0 && actual == type;
	}

	public Tag m_128365_(String key, Tag value) {
		values.put(key, value);
		return value;
	}

	public void m_128359_(String key, String value) {
		values.put(key, value);
	}

	public void m_128356_(String key, long value) {
		values.put(key, value);
	}

	public void m_128347_(String key, double value) {
		values.put(key, value);
	}

	public void m_128388_(String key, long[] value) {
		values.put(key, value);
	}

	public void m_128362_(String key, UUID value) {
		values.put(key, value);
	}

	public String m_128461_(String key) {
		return values.get(key) instanceof String s ? s : "";
	}

	public long m_128454_(String key) {
		return values.get(key) instanceof Long l ? l : 0L;
	}

	public double m_128459_(String key) {
		return values.get(key) instanceof Double d ? d : 0D;
	}

	public long[] m_128467_(String key) {
		return values.get(key) instanceof long[] a ? a : new long[0];
	}

	public CompoundTag m_128469_(String key) {
		return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
	}

	/**
	 * A missing key gives null here, where Minecraft throws.
	 */
	public UUID m_128342_(String key) {
		return (UUID) values.get(key);
	}
}
