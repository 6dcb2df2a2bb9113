/*
 * Starts the mod loader in a separate JVM and reads its log to check that every patch handler was
 * applied and no warning was printed.
 */
package com.dorvovo.tfthperformancefix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class ModLoadingTest {
	/** The start, as the README gives it: the host applies every handler of every mixin, and MixinPlugin says so. */
	@Test
	void loadingTheModAppliesEveryHandler() throws Exception {
		// The child JVM reuses this JVM's java binary and class path, with FML's HostClassLoader
		// as the system class loader and class data sharing turned off.
		Process start = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-Xshare:off", "-Djava.system.class.loader=net.minecraftforge.fml.loading.HostClassLoader",
				"-cp", System.getProperty("java.class.path"), "net.minecraftforge.fml.ModLoader").redirectErrorStream(true).start();
		// Output is read to the end before waiting, and stderr is merged into it, so the child
		// cannot block on a full pipe and the full log is available to every failure message.
		String log = new String(start.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(0, start.waitFor(), log);
		// Each entry is a patched class and how many of its handlers were applied out of how many
		// exist.
		String[] patched = { "DangerAssistGoal: 1 of 1", "FleshBlockSpread: 14 of 14", "GOHMobEffect: 1 of 1",
				"IncubatorMobSpawn: 4 of 4", "IncubatorSpawn: 2 of 2", "PlaqueincubatorstartEntity: 4 of 4",
				"TheFleshThatHatesModEntities: 1 of 1", "TickMethods$ForgeBusEvents: 2 of 2", "BiomeMusic: 3 of 3",
				"FleshRenderBiome: 2 of 2", "GeoBlockRenderer: 1 of 1", "GeoModel: 1 of 1" };
		for (String line : patched) {
			assertTrue(log.contains("Patched " + line + " changes applied."), line + " in\n" + log);
		}
		// The renderer mixin reports per class instead, 31 classes changed out of 31.
		assertTrue(log.contains("Patched client.TfthRenderersMixin: 31 of 31 classes changed."), log);
		assertFalse(log.contains("WARN"), log);
	}
}
