// Stand-in for net.minecraft.world.level.block.state.properties.BooleanProperty (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block.state.properties;

public class BooleanProperty extends Property<Boolean> {}
