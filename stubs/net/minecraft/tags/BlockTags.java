// Stand-in for net.minecraft.tags.BlockTags (Minecraft, not served here): only what the mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_13029_ = create("sand");
    public static final TagKey<Block> f_13035_ = create("leaves");
    public static final TagKey<Block> f_13039_ = create("fences");
    public static final TagKey<Block> f_13041_ = create("flowers");
    public static final TagKey<Block> f_13076_ = create("fire");
    public static final TagKey<Block> f_13095_ = create("wooden_doors");
    public static final TagKey<Block> f_13103_ = create("doors");
    public static final TagKey<Block> f_13106_ = create("logs");
    public static final TagKey<Block> f_144265_ = create("candles");
    public static final TagKey<Block> f_144274_ = create("dirt");
    public static final TagKey<Block> f_144279_ = create("snow");
    public static final TagKey<Block> f_278394_ = create("replaceable");

    private BlockTags() {}

    private static TagKey<Block> create(String id) {
        return TagKey.m_203882_(Registries.f_256747_, new ResourceLocation(id));
    }
}
