// Stand-in for Minecraft 1.20.1's DamageSource: only a type here.
package net.minecraft.world.damagesource;

public class DamageSource {
}
