// Stand-in for net.minecraftforge.client.gui.overlay.NamedGuiOverlay (Forge, not served here): only what the mod calls.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id, IGuiOverlay overlay) {}
