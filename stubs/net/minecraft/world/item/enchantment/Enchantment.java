// Stand-in for net.minecraft.world.item.enchantment.Enchantment (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item.enchantment;

public abstract class Enchantment {}
