// Stand-in for net.minecraft.world.entity.player.Inventory (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;

public class Inventory implements Container {}
