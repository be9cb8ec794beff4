// Stand-in for net.minecraft.world.level.block.state.properties.DirectionProperty (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class DirectionProperty extends EnumProperty<Direction> {}
