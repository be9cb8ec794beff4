// Stand-in for net.minecraft.world.item.crafting.Ingredient (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item.crafting;

public final class Ingredient {}
