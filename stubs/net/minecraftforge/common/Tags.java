// Stand-in for net.minecraftforge.common.Tags (Forge, not served here): only what the mod calls.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class Tags {
    public static class Blocks {
        public static final TagKey<Block> GLASS = tag("glass");
        public static final TagKey<Block> GLASS_PANES = tag("glass_panes");

        // Same registry as the vanilla block tags, in the "forge" namespace.
        private static TagKey<Block> tag(String name) {
            return new TagKey<>(BlockTags.f_13095_.registry(), new ResourceLocation("forge", name));
        }
    }
}
