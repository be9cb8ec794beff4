// Stand-in for net.minecraft.world.level.block.state.BlockBehaviour (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    public static class Properties {
    }
}
