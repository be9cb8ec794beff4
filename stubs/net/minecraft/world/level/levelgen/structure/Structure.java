// Stand-in for net.minecraft.world.level.levelgen.structure.Structure (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
    public record GenerationContext() {
    }

    public record GenerationStub() {
    }
}
