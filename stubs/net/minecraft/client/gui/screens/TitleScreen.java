// Stand-in for net.minecraft.client.gui.screens.TitleScreen (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.gui.screens;

public class TitleScreen extends Screen {}
