// Stand-in for net.minecraftforge.common.ForgeSpawnEggItem (Forge, not served here): only what the mod calls.
package net.minecraftforge.common;

import net.minecraft.world.item.Item;

public class ForgeSpawnEggItem extends Item {}
