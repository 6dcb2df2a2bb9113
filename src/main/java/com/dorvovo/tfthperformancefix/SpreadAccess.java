package com.dorvovo.tfthperformancefix;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;

/** Access to a spread's saved dimension and level, added to FleshBlockSpread via mixin. */
public interface SpreadAccess {
	/**
	 * Either value may be null, and Spreads leaves such spreads as they are.
	 */
	@Nullable
	String tfthperformancefix$getSavedDimension();

	@Nullable
	ServerLevel tfthperformancefix$getLevel();
}
