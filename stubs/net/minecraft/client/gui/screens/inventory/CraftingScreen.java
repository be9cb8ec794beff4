// Stand-in for net.minecraft.client.gui.screens.inventory.CraftingScreen (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.inventory.CraftingMenu;

public class CraftingScreen extends AbstractContainerScreen<CraftingMenu> {}
