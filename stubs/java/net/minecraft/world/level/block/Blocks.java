// Stand-in for Minecraft 1.20.1's Blocks: the vanilla blocks the mod and the tests use.
package net.minecraft.world.level.block;

public final class Blocks {
	private Blocks() {}

	public static final Block f_50016_ = new Block(); // AIR
	public static final Block f_50069_ = new Block(); // STONE
	public static final Block f_50083_ = new Block(); // FIRE
	public static final Block f_49991_ = new Block(); // LAVA
}
