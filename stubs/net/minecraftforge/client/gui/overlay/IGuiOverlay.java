// Stand-in for net.minecraftforge.client.gui.overlay.IGuiOverlay (Forge, not served here): only what the mod calls.
package net.minecraftforge.client.gui.overlay;

public interface IGuiOverlay {}
