// Stand-in for net.minecraft.world.level.block.state.properties.EnumProperty (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T> {}
