// Stand-in for net.minecraft.world.level.block.RenderShape (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE,
    ENTITYBLOCK_ANIMATED,
    MODEL
}
