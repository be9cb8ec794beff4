// Stand-in for net.minecraft.world.inventory.InventoryMenu (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.inventory;

public class InventoryMenu extends AbstractContainerMenu {}
