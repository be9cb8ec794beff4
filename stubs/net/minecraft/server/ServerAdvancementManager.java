// Stand-in for net.minecraft.server.ServerAdvancementManager (Minecraft, not served here): only what the mod calls.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> advancements = new HashMap<>();

    @Nullable
    public Advancement m_136041_(ResourceLocation id) {
        // Nothing is ever added, so always null; Minecraft's holds the loaded advancements.
        return advancements.get(id);
    }
}
