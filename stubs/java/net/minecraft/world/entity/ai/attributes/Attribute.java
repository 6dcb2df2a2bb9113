// Stand-in for Minecraft 1.20.1's Attribute: only a type here.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
}
