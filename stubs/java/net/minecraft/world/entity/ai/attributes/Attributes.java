// Stand-in for Minecraft 1.20.1's Attributes.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
	private Attributes() {}

	public static final Attribute f_22279_ = new Attribute(); // MOVEMENT_SPEED
}
