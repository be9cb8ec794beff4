// Stand-in for net.minecraft.core.registries.Registries (Minecraft, not served here): only what the mod calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterList;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElementType;
import net.minecraft.world.level.material.Fluid;

public class Registries {
    public static final ResourceKey<Registry<Block>> f_256747_ = create("block");
    public static final ResourceKey<Registry<Item>> f_256913_ = create("item");
    public static final ResourceKey<Registry<Fluid>> f_256808_ = create("fluid");
    public static final ResourceKey<Registry<Level>> f_256858_ = create("dimension");
    public static final ResourceKey<Registry<Biome>> f_256952_ = create("worldgen/biome");
    public static final ResourceKey<Registry<DamageType>> f_268580_ = create("damage_type");
    public static final ResourceKey<Registry<StructureSet>> f_256998_ = create("worldgen/structure_set");
    public static final ResourceKey<Registry<Structure>> f_256944_ = create("worldgen/structure");
    public static final ResourceKey<Registry<CreativeModeTab>> f_279569_ = create("creative_mode_tab");
    public static final ResourceKey<Registry<MultiNoiseBiomeSourceParameterList>> f_273919_ = create("worldgen/multi_noise_biome_source_parameter_list");
    public static final ResourceKey<Registry<StructurePoolElementType<?>>> f_257024_ = create("worldgen/structure_pool_element");
    public static final ResourceKey<Registry<StructureType<?>>> f_256938_ = create("worldgen/structure_type");
    public static final ResourceKey<Registry<NoiseGeneratorSettings>> f_256932_ = create("worldgen/noise_settings");

    private static <T> ResourceKey<Registry<T>> create(String id) {
        return ResourceKey.m_135788_(new ResourceLocation(id));
    }
}
