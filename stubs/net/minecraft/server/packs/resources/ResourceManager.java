// Stand-in for net.minecraft.server.packs.resources.ResourceManager (Minecraft, not served here): only what the mod calls.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    Resource m_215593_(ResourceLocation id) throws FileNotFoundException;
}
