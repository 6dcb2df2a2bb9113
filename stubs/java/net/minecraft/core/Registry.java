// Stand-in for Minecraft 1.20.1's Registry: only a type here, for registry keys.
package net.minecraft.core;

public interface Registry<T> {
}
