// Stand-in for TFTH's FleshRenderBiome: each player tick it works out the flesh fog, which its fog events draw.
package net.mcreator.thefleshthathates;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class FleshRenderBiome {
	private static boolean isNearFleshBlocks;
	private static float fleshBlockDensity;
	private static double nearestFleshBlockDistance;

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		checkAndUpdateFog(event.player);
	}

	private static void checkAndUpdateFog(Player player) {
		// TFTH's block-by-block loop, which FleshRenderBiomeMixin replaces whole.
	}
}
