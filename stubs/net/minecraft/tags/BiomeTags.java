// Stand-in for net.minecraft.tags.BiomeTags (Minecraft, not served here): only what the mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    public static final TagKey<Biome> f_207604_ = create("is_beach");
    public static final TagKey<Biome> f_207609_ = create("is_taiga");
    public static final TagKey<Biome> f_207611_ = create("is_forest");
    public static final TagKey<Biome> f_215816_ = create("is_river");

    private BiomeTags() {}

    private static TagKey<Biome> create(String id) {
        return TagKey.m_203882_(Registries.f_256952_, new ResourceLocation(id));
    }
}
