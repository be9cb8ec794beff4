// Stand-in for net.minecraft.world.item.enchantment.EnchantmentHelper (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item.enchantment;

public class EnchantmentHelper {}
