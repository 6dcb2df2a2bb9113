// Stand-in for TFTH's TickMethods: the running spreads, restored into the overworld when the server starts and
// ticked at the end of every server tick.
package net.mcreator.thefleshthathates;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class TickMethods {
	public static List<FleshBlockSpread> fleshBlockSpreads = new ArrayList<>();

	@Mod.EventBusSubscriber
	public static class ForgeBusEvents {
		@SubscribeEvent
		public static void serverLoad(ServerStartingEvent event) {
			ServerLevel overworld = event.getServer().m_129783_();
			for (CompoundTag tag : FleshWorldData.get(overworld).spreads) {
				FleshBlockSpread spread = new FleshBlockSpread(overworld, BlockPos.f_121853_);
				spread.loadStateFromNBT(tag);
				fleshBlockSpreads.add(spread);
			}
		}

		@SubscribeEvent
		public static void onTick(TickEvent.ServerTickEvent event) {
			if (event.phase == TickEvent.Phase.END) {
				for (FleshBlockSpread spread : new ArrayList<>(fleshBlockSpreads)) {
					spread.tick();
					spread.searchTick();
				}
			}
		}
	}
}
