// Stand-in for Minecraft 1.20.1's SavedData.
package net.minecraft.world.level.saveddata;

public abstract class SavedData {
	public void m_77762_() {
	}
}
