/*
 * Declares the mod entry point under MODID, which IncubatorTracker uses for event registration,
 * and holds a shared logger; construction does nothing.
 */
package com.dorvovo.tfthperformancefix;

import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(TfthPerformanceFix.MODID)
public class TfthPerformanceFix {
	public static final String MODID = "tfthperformancefix";
	public static final Logger LOGGER = LogManager.getLogger("TFTH Performance Fix");

	public TfthPerformanceFix() {
	}
}
