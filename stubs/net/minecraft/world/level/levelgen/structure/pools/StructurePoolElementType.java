// Stand-in for net.minecraft.world.level.levelgen.structure.pools.StructurePoolElementType (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.serialization.Codec;

public interface StructurePoolElementType<P extends StructurePoolElement> {
    StructurePoolElementType<SinglePoolElement> f_210523_ = () -> SinglePoolElement.f_210409_;

    Codec<P> m_210492_();
}
