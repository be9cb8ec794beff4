// Stand-in for the server's resource manager (Minecraft, not served here): reads data packs ("data/...") from the classpath.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

public class ClasspathDataManager implements ResourceManager {
    @Override
    public Resource m_215593_(ResourceLocation id) throws FileNotFoundException {
        URL url = getClass().getClassLoader().getResource("data/" + id.m_135827_() + "/" + id.m_135815_());
        if (url == null) throw new FileNotFoundException(id.toString());
        return new Resource(url::openStream);
    }

    // Lists data/<namespace>/<folder>/... in the classpath's directories (ids keep the folder, as in the game).
    @Override
    public Map<ResourceLocation, Resource> m_214159_(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>();
        try {
            for (Enumeration<URL> roots = getClass().getClassLoader().getResources("data"); roots.hasMoreElements(); ) {
                URL root = roots.nextElement();
                // Only roots on the file system are searched, so data inside jar files is never
                // listed, whereas the game's manager lists resources from every loaded pack,
                // including packs inside jars.
                if (!root.getProtocol().equals("file")) continue;
                Path data = Path.of(root.toURI());
                try (Stream<Path> namespaces = Files.list(data)) {
                    for (Path ns : namespaces.toList()) {
                        Path dir = ns.resolve(folder);
                        if (!Files.isDirectory(dir)) continue;
                        try (Stream<Path> files = Files.walk(dir)) {
                            for (Path file : files.filter(Files::isRegularFile).toList()) {
                                ResourceLocation id = new ResourceLocation(ns.getFileName().toString(),
                                        ns.relativize(file).toString().replace('\\', '/'));
                                if (filter.test(id)) found.put(id, new Resource(() -> Files.newInputStream(file)));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
