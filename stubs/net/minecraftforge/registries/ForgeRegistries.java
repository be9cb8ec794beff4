// Stand-in for net.minecraftforge.registries.ForgeRegistries (Forge, not served here): only what the mod calls.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.feature.Feature;

public class ForgeRegistries {
    // Every registry in the order its RegisterEvent fires: vanilla's order for the named ones, then
    // the ones made from a registry key, in the order they were first asked for.
    static final List<ForgeRegistry<?>> ALL = new ArrayList<>();
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> BY_KEY = new HashMap<>();

    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make("sound_event");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = make("mob_effect");
    public static final IForgeRegistry<Block> BLOCKS = make("block");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make("entity_type");
    public static final IForgeRegistry<Item> ITEMS = make("item");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = make("block_entity_type");
    public static final IForgeRegistry<Feature<?>> FEATURES = make("worldgen/feature");

    private static <V> ForgeRegistry<V> make(String name) {
        ForgeRegistry<V> registry = new ForgeRegistry<>("minecraft:" + name);
        ALL.add(registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> forKey(ResourceKey<?> key) {
        // A new key always gets a fresh registry here; Forge maps a vanilla key to its existing
        // registry.
        return (ForgeRegistry<V>) BY_KEY.computeIfAbsent(key, k -> {
            ForgeRegistry<V> registry = new ForgeRegistry<>(String.valueOf(k));
            ALL.add(registry);
            return registry;
        });
    }
}
