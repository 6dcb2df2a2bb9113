// Stand-in for Forge 47's ForgeConfigSpec: a config value held in memory.
package net.minecraftforge.common;

import java.util.function.Supplier;

public class ForgeConfigSpec {
	public static class ConfigValue<T> implements Supplier<T> {
		private T value;

		public ConfigValue(T value) {
			this.value = value;
		}

		@Override
		public T get() {
			// Forge reads the loaded config file here; this stub returns the value it holds.
			return value;
		}

		public void set(T value) {
			this.value = value;
		}
	}
}
