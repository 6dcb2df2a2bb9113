package com.dorvovo.tfthperformancefix;

import net.mcreator.thefleshthathates.FleshBlockSpread;
import net.mcreator.thefleshthathates.TickMethods;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

public final class Spreads {
	private Spreads() {}

	/**
	 * Sets each spread's level from its saved dimension, when that dimension names a level the server has.
	 */
	public static void restoreDimensions(MinecraftServer server) {
		for (FleshBlockSpread spread : TickMethods.fleshBlockSpreads) {
			String dimension = ((SpreadAccess) spread).tfthperformancefix$getSavedDimension();
			// If the saved dimension yields no id or no server level, the spread keeps the level
			// it already had.
			ResourceLocation id = dimension == null ? null : ResourceLocation.m_135820_(dimension);
			ServerLevel level = id == null ? null : server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, id));
			if (level != null) {
				spread.setLevel(level);
			}
		}
	}

	/**
	 * Removes spreads whose origin is loaded and no longer a flesh block. Spreads without a level stay.
	 */
	public static void removeEnded() {
		TickMethods.fleshBlockSpreads.removeIf(Spreads::hasEnded);
	}

	private static boolean hasEnded(FleshBlockSpread spread) {
		ServerLevel level = ((SpreadAccess) spread).tfthperformancefix$getLevel();
		// Without a level the origin cannot be checked, so the spread stays.
		if (level == null) {
			return false;
		}
		BlockState origin = SectionScan.getIfLoaded(level, spread.origin);
		// An unloaded origin gives null here and keeps the spread. Only a loaded origin that is
		// not flesh ends it.
		return origin != null && !TfthBlocks.FLESH_BLOCK.test(origin);
	}
}
