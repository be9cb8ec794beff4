// Stand-in for net.minecraft.world.item.crafting.ShapedRecipe (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item.crafting;

public class ShapedRecipe implements CraftingRecipe {}
