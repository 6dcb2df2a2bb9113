// Stand-in for Forge 47's mod loading, part of the stand-in host, run as a client: reads each META-INF/mods.toml,
// constructs the @Mod class of each mod it names, registers every @Mod.EventBusSubscriber class of the class path
// folders on its bus, then posts the client's start-up events. HostClassLoader has Mixin apply the mods' mixins as
// the classes load. main is the start.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.resources.ReloadableResourceManager;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;

import org.spongepowered.asm.mixin.MixinEnvironment;

public final class ModLoader {
	private ModLoader() {}

	public static final IEventBus MOD_BUS = new EventBus();
	private static boolean started;

	/** Starts the game's client as far as the mods go, then loads every class that a mixin targets. */
	public static void main(String[] args) throws Exception {
		start();
		MixinEnvironment.getCurrentEnvironment().audit();
	}

	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		started = true;
		Set<String> modIds = new HashSet<>();
		for (URL toml : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/mods.toml"))) {
			try (InputStream in = toml.openStream()) {
				Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				if (id.find()) {
					modIds.add(id.group(1));
				}
			}
		}
		for (Class<?> type : annotatedClasses()) {
			Mod mod = type.getAnnotation(Mod.class);
			if (mod != null && modIds.contains(mod.value())) {
				type.getConstructor().newInstance();
			}
			Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
			if (subscriber != null && List.of(subscriber.value()).contains(Dist.CLIENT)) {
				(subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : MinecraftForge.EVENT_BUS).register(type);
			}
		}
		MOD_BUS.post(new RegisterClientReloadListenersEvent((ReloadableResourceManager) Minecraft.m_91087_().m_91098_()));
	}

	/** The classes of the class path folders that carry @Mod or @Mod.EventBusSubscriber, as FML's scan finds them. */
	private static List<Class<?>> annotatedClasses() throws IOException, ClassNotFoundException {
		List<Class<?>> found = new ArrayList<>();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			Path root = Path.of(entry);
			if (!Files.isDirectory(root)) {
				continue;
			}
			try (Stream<Path> files = Files.walk(root)) {
				for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
					if (new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains("Lnet/minecraftforge/fml/common/Mod")) {
						String name = root.relativize(file).toString().replace(File.separatorChar, '.');
						found.add(Class.forName(name.substring(0, name.length() - 6), true, ClassLoader.getSystemClassLoader()));
					}
				}
			}
		}
		return found;
	}
}
