// Stand-in for net.minecraft.world.entity.item.FallingBlockEntity (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;

public class FallingBlockEntity extends Entity {}
