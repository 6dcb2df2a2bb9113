// Stand-in for Minecraft 1.20.1's LevelHeightAccessor: the build height and section indices.
package net.minecraft.world.level;

import net.minecraft.core.SectionPos;

public interface LevelHeightAccessor {
	int m_141928_();

	int m_141937_();

	default int m_151558_() {
		return m_141937_() + m_141928_();
	}

	default int m_151560_() {
		return SectionPos.m_123171_(m_141937_());
	}

	default int m_151561_() {
		return SectionPos.m_123171_(m_151558_() - 1) + 1;
	}

	default int m_151564_(int y) {
		return SectionPos.m_123171_(y) - m_151560_();
	}
}
