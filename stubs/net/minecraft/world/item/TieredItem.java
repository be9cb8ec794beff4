// Stand-in for net.minecraft.world.item.TieredItem (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item;

public class TieredItem extends Item {}
