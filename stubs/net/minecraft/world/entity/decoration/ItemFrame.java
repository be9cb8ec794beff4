// Stand-in for net.minecraft.world.entity.decoration.ItemFrame (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.Entity;

public class ItemFrame extends Entity {}
