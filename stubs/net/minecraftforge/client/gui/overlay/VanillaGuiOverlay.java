// Stand-in for net.minecraftforge.client.gui.overlay.VanillaGuiOverlay (Forge, not served here): only what the mod calls.
package net.minecraftforge.client.gui.overlay;

public enum VanillaGuiOverlay {}
