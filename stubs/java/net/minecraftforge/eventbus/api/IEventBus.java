// Stand-in for Forge 47's IEventBus.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
	/** With a class, registers its static @SubscribeEvent methods. */
	void register(Object target);

	boolean post(Event event);
}
