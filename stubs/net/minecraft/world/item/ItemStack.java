// Stand-in for net.minecraft.world.item.ItemStack (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item;

public final class ItemStack {}
