// Stand-in for Forge 47's mod launcher, part of the stand-in host: serves as the JVM's system class loader and
// passes the bytes of every class of the game, the mods and the tests (those in class path folders) through Mixin.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class HostClassLoader extends ClassLoader {
	private IMixinTransformer transformer;
	private boolean starting;

	public HostClassLoader(ClassLoader parent) {
		super(parent);
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded != null) {
				return loaded;
			}
			URL url = name.startsWith("net.minecraftforge.fml.loading.Host") ? null : getParent().getResource(name.replace('.', '/') + ".class");
			// Only class files in folders pass through Mixin; Forge also transforms classes from
			// mod jars.
			if (url == null || !"file".equals(url.getProtocol())) {
				return super.loadClass(name, resolve);
			}
			byte[] bytes;
			try (InputStream in = url.openStream()) {
				bytes = in.readAllBytes();
			} catch (IOException e) {
				throw new ClassNotFoundException(name, e);
			}
			if (!starting) {
				// Mixin starts on the first class of the game, once the JVM has its system class loader.
				starting = true;
				transformer = HostMixinService.start();
			}
			if (transformer != null) {
				bytes = transformer.transformClassBytes(name, name, bytes);
			}
			return defineClass(name, bytes, 0, bytes.length);
		}
	}
}
