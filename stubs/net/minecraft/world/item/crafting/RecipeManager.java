// Stand-in for net.minecraft.world.item.crafting.RecipeManager (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;


// The server's recipes by id. The stand-in reads no data pack recipes, so it holds what the host
// adds (add); look-ups and matching work over those.
public class RecipeManager {
    private final Map<ResourceLocation, Recipe<?>> byId = new LinkedHashMap<>();

    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id));
    }

    public Collection<Recipe<?>> m_44051_() {
        return List.copyOf(byId.values());
    }

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) {
        List<T> out = new ArrayList<>();
        for (Recipe<?> r : byId.values()) if (r.m_6671_() == type) out.add((T) r);
        return out;
    }

    public <C extends Container, T extends Recipe<C>> List<T> m_44056_(RecipeType<T> type, C container, Level level) {
        // Keeps insertion order; Minecraft sorts matches by the result item's description id.
        List<T> out = new ArrayList<>();
        for (T r : this.<C, T>m_44013_(type)) if (r.m_5818_(container, level)) out.add(r);
        return out;
    }

    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        return this.<C, T>m_44056_(type, container, level).stream().findFirst();
    }

    public void add(Recipe<?> recipe) {
        byId.put(recipe.m_6423_(), recipe);
    }
}
