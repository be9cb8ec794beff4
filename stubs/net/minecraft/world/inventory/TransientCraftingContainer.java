// Stand-in for net.minecraft.world.inventory.TransientCraftingContainer (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.inventory;

public class TransientCraftingContainer implements CraftingContainer {}
