// Stand-in for TFTH's TFTHConfiguration: the incubator spawn settings, held in memory.
package net.mcreator.thefleshthathates.FConfig;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class TFTHConfiguration {
	public static final ForgeConfigSpec.ConfigValue<Boolean> INCUBATOR_SPAWN = new ForgeConfigSpec.ConfigValue<>(true);
	public static final ForgeConfigSpec.ConfigValue<List<? extends String>> INCUBATOR_DIMENSION_BLACKLIST =
			new ForgeConfigSpec.ConfigValue<>(List.of("minecraft:the_end"));

	public static boolean isIncubatorSpawnEnabled() {
		return INCUBATOR_SPAWN.get();
	}

	public static int getIncubatorSpawnXRandomRange() {
		return 100;
	}

	public static int getIncubatorSpawnXOffset() {
		return 50;
	}

	public static int getIncubatorSpawnZRandomRange() {
		return 100;
	}

	public static int getIncubatorSpawnZOffset() {
		return 50;
	}

	public static double incubatormaxtonextspawn() {
		return 300;
	}
}
