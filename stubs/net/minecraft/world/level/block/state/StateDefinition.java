// Stand-in for net.minecraft.world.level.block.state.StateDefinition (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block.state;

public class StateDefinition<O, S extends StateHolder<O, S>> {
    public static class Builder<O, S extends StateHolder<O, S>> {
    }
}
