// Stand-in for net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;

public record StructurePieceSerializationContext(RegistryAccess registryAccess) {
    public static StructurePieceSerializationContext m_192770_(ServerLevel level) {
        return new StructurePieceSerializationContext(level.m_9598_());
    }
}
