// Stand-in for net.minecraft.core.registries.BuiltInRegistries (Minecraft, not served here): only what the mod calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.NamespacedWrapper;

public class BuiltInRegistries {
    public static final Registry<SoundEvent> f_256894_ = new Registry.Mapped<>(ResourceKey.m_135788_(new ResourceLocation("sound_event")));
    // Blocks, items, creative tabs and structure types read the Forge registries the mod registers into.
    public static final Registry<Block> f_256975_ = new NamespacedWrapper<>(ForgeRegistries.BLOCKS, Registries.f_256747_);
    public static final Registry<Item> f_257033_ = new NamespacedWrapper<>(ForgeRegistries.ITEMS, Registries.f_256913_);
    public static final Registry<CreativeModeTab> f_279662_ = new NamespacedWrapper<>(ForgeRegistries.forKey(Registries.f_279569_), Registries.f_279569_);
    public static final Registry<StructureType<?>> f_256763_ = structureTypes();

    private static Registry<StructureType<?>> structureTypes() {
        ForgeRegistry<StructureType<?>> registry = ForgeRegistries.forKey(Registries.f_256938_);
        // Only this one structure type is registered, while Minecraft registers all of its
        // built-in structure types.
        registry.register(new ResourceLocation("jigsaw"), StructureType.f_226492_);
        return new NamespacedWrapper<>(registry, Registries.f_256938_);
    }
}
