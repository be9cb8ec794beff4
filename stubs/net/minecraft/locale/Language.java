// Stand-in for net.minecraft.locale.Language (Minecraft, not served here): only what the mod calls.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public abstract class Language {
    private static volatile Language instance;

    public static Language m_128107_() {
        Language l = instance;
        // Loads on the first call, while Minecraft builds its default instance when the class
        // loads.
        if (l == null) instance = l = loadDefault();
        return l;
    }

    public abstract String m_6834_(String key);

    public abstract boolean m_6722_(String key);

    private static Language loadDefault() {
        Map<String, String> map = new HashMap<>();
        try {
            // Reads en_us.json from every namespace on the class path, while Minecraft's default
            // reads only its own namespace's file.
            Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    File[] namespaces = new File(root.toURI()).listFiles();
                    if (namespaces == null) continue;
                    for (File ns : namespaces) {
                        File lang = new File(ns, "lang/en_us.json");
                        if (lang.isFile()) try (InputStream in = lang.toURI().toURL().openStream()) {
                            read(in, map);
                        }
                    }
                } else if ("jar".equals(root.getProtocol())) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
                        JarEntry entry = e.nextElement();
                        if (entry.getName().matches("assets/[^/]+/lang/en_us\\.json"))
                            try (InputStream in = jar.getInputStream(entry)) {
                                read(in, map);
                            }
                    }
                }
            }
        } catch (Exception e) {
            // a resource that cannot be read leaves its keys untranslated
        }
        return new Language() {
            @Override
            public String m_6834_(String key) {
                return map.getOrDefault(key, key);
            }

            @Override
            public boolean m_6722_(String key) {
                return map.containsKey(key);
            }
        };
    }

    private static void read(InputStream in, Map<String, String> map) {
        // Values are kept as written, while Minecraft rewrites %d and %f style placeholders to %s
        // as it loads them.
        JsonElement root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        if (root.isJsonObject())
            root.getAsJsonObject().entrySet().forEach(e -> map.put(e.getKey(), e.getValue().getAsString()));
    }
}
