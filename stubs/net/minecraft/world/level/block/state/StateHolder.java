// Stand-in for net.minecraft.world.level.block.state.StateHolder (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block.state;

public abstract class StateHolder<O, S> {}
