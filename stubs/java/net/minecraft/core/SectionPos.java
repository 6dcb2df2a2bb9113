// Stand-in for Minecraft 1.20.1's SectionPos: the coordinates of a 16x16x16 section.
package net.minecraft.core;

public final class SectionPos {
	private SectionPos() {}

	public static long m_123209_(int x, int y, int z) {
		return (x & 0x3FFFFFL) << 42 | (y & 0xFFFFFL) | (z & 0x3FFFFFL) << 20;
	}

	public static int m_123213_(long packed) {
		return (int) (packed >> 42);
	}

	public static int m_123225_(long packed) {
		return (int) (packed << 44 >> 44);
	}

	public static int m_123230_(long packed) {
		return (int) (packed << 22 >> 42);
	}

	public static int m_123171_(int block) {
		return block >> 4;
	}

	public static int m_123223_(int section) {
		return section << 4;
	}

	public static int m_175554_(int section, int offset) {
		return m_123223_(section) + offset;
	}
}
