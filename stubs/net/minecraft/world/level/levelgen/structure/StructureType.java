// Stand-in for net.minecraft.world.level.levelgen.structure.StructureType (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;

public interface StructureType<S extends Structure> {
    StructureType<JigsawStructure> f_226492_ = () -> JigsawStructure.f_227604_;

    Codec<S> m_226880_();
}
