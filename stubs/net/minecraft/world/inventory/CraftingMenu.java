// Stand-in for net.minecraft.world.inventory.CraftingMenu (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.inventory;

public class CraftingMenu extends AbstractContainerMenu {}
