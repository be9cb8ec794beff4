// Stand-in for the client's resource manager (Minecraft, not served here): reads assets from the classpath.
package net.minecraft.client.resources;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class ClasspathResourceManager implements ResourceManager {
    @Override
    public Resource m_215593_(ResourceLocation id) throws FileNotFoundException {
        URL url = ClasspathResourceManager.class.getClassLoader()
                .getResource("assets/" + id.m_135827_() + "/" + id.m_135815_());
        if (url == null) throw new FileNotFoundException(id.toString());
        return new Resource(url::openStream);
    }
}
