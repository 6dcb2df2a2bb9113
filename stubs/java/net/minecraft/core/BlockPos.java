// Stand-in for Minecraft 1.20.1's BlockPos: packing to a long and the neighbours the mod asks for.
package net.minecraft.core;

public class BlockPos extends Vec3i {
	public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);

	public BlockPos(int x, int y, int z) {
		super(x, y, z);
	}

	public static long m_121882_(int x, int y, int z) {
		return (x & 0x3FFFFFFL) << 38 | (y & 0xFFFL) | (z & 0x3FFFFFFL) << 12;
	}

	public static int m_121983_(long pos) {
		return (int) (pos >> 38);
	}

	public static int m_122008_(long pos) {
		return (int) (pos << 52 >> 52);
	}

	public static int m_122015_(long pos) {
		return (int) (pos << 26 >> 38);
	}

	public static BlockPos m_122022_(long pos) {
		return new BlockPos(m_121983_(pos), m_122008_(pos), m_122015_(pos));
	}

	public long m_121878_() {
		return m_121882_(x, y, z);
	}

	/**
	 * Always returns a new object, even for a zero offset, whereas Minecraft's BlockPos hands back
	 * this same position in that case.
	 */
	public BlockPos m_7918_(int dx, int dy, int dz) {
		return new BlockPos(x + dx, y + dy, z + dz);
	}

	public BlockPos m_7494_() {
		return m_7918_(0, 1, 0);
	}

	public BlockPos m_7495_() {
		return m_7918_(0, -1, 0);
	}

	public BlockPos m_122012_() {
		return m_7918_(0, 0, -1);
	}

	public BlockPos m_122019_() {
		return m_7918_(0, 0, 1);
	}

	public BlockPos m_122029_() {
		return m_7918_(1, 0, 0);
	}

	public BlockPos m_122024_() {
		return m_7918_(-1, 0, 0);
	}

	public static class MutableBlockPos extends BlockPos {
		public MutableBlockPos() {
			super(0, 0, 0);
		}

		public MutableBlockPos m_122178_(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
			return this;
		}
	}
}
