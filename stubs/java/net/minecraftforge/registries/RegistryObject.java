// Stand-in for Forge 47's RegistryObject: the registered value, made on first use.
package net.minecraftforge.registries;

import java.util.function.Supplier;

public final class RegistryObject<T> implements Supplier<T> {
	private final Supplier<T> factory;
	private T value;

	public RegistryObject(Supplier<T> factory) {
		this.factory = factory;
	}

	@Override
	public T get() {
		if (value == null) {
			value = factory.get();
		}
		return value;
	}
}
