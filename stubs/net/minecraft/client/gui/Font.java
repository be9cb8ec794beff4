// Stand-in for net.minecraft.client.gui.Font (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.gui;

public class Font {}
