// Stand-in for net.minecraft.world.item.crafting.Recipe (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item.crafting;

import net.minecraft.world.Container;

public interface Recipe<C extends Container> {}
