// Stand-in for net.minecraft.world.item.crafting.RecipeManager (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item.crafting;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

// The loaded recipes by id.
public class RecipeManager {
    private final Map<ResourceLocation, Recipe<?>> byId = new LinkedHashMap<>();

    public Collection<Recipe<?>> m_44051_() {
        return Collections.unmodifiableCollection(byId.values());
    }

    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id));
    }
}
