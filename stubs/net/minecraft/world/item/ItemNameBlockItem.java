// Stand-in for net.minecraft.world.item.ItemNameBlockItem (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item;

public class ItemNameBlockItem extends BlockItem {}
