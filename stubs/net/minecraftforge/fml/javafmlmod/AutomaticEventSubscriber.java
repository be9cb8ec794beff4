// Stand-in for net.minecraftforge.fml.javafmlmod.AutomaticEventSubscriber (Forge, not served here): only what the mod calls.
package net.minecraftforge.fml.javafmlmod;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

public final class AutomaticEventSubscriber {
    private AutomaticEventSubscriber() {
    }

    // Registers every @Mod.EventBusSubscriber class found under the mod class's package, honouring
    // its mod id, bus and dist.
    public static List<Class<?>> inject(String modId, IEventBus modBus, Class<?> modClass) {
        List<Class<?>> done = new ArrayList<>();
        for (Class<?> c : scan(modClass)) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null) continue;
            if (!sub.modid().isEmpty() && !sub.modid().equals(modId)) continue;
            if (!Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            done.add(c);
        }
        return done;
    }

    /**
     * Lists only class files under the mod class's own package, where Forge reads the mod file's
     * annotation scan data, so a subscriber in any other package of the mod is never registered
     * here.
     */
    static List<Class<?>> scan(Class<?> modClass) {
        String pkg = modClass.getPackageName();
        List<Class<?>> out = new ArrayList<>();
        try {
            Path source = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (Files.isDirectory(source)) {
                collect(source, source.resolve(pkg.replace('.', '/')), modClass.getClassLoader(), out);
            } else {
                try (FileSystem jar = FileSystems.newFileSystem(source)) {
                    Path root = jar.getPath("/");
                    collect(root, root.resolve(pkg.replace('.', '/')), modClass.getClassLoader(), out);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    private static void collect(Path root, Path dir, ClassLoader loader, List<Class<?>> out) throws IOException {
        if (!Files.isDirectory(dir)) return;
        List<String> names;
        try (Stream<Path> files = Files.walk(dir)) {
            names = files.map(p -> root.relativize(p).toString().replace('\\', '/'))
                    .filter(n -> n.endsWith(".class") && !n.endsWith("module-info.class"))
                    .map(n -> n.substring(0, n.length() - 6).replace('/', '.'))
                    .sorted().toList();
        }
        for (String name : names) {
            try {
                // A class that fails to load is skipped silently, while Forge stops the load with
                // an exception.
                out.add(Class.forName(name, false, loader));
            } catch (ClassNotFoundException | LinkageError e) {
                // a class that cannot be loaded here cannot subscribe either
            }
        }
    }
}
