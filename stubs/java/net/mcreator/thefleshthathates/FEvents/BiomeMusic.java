// Stand-in for TFTH's BiomeMusic: each player tick it measures the flesh around the player to choose its music.
package net.mcreator.thefleshthathates.FEvents;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class BiomeMusic {
	/** What the last tick found, which the music is chosen from. */
	public static int blocksNearby;
	public static double closestBlock;

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		blocksNearby = countSpecificBlocksAroundPlayer(event.player, 20);
		closestBlock = getClosestBlockDistance(event.player);
	}

	// TFTH's block-by-block loops, which BiomeMusicMixin replaces whole.
	private static int countSpecificBlocksAroundPlayer(Player player, int radius) {
		return 0;
	}

	private static double getClosestBlockDistance(Player player) {
		return Double.MAX_VALUE;
	}
}
