// Stand-in for net.minecraft.world.item.BlockItem (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item;

public class BlockItem extends Item {}
