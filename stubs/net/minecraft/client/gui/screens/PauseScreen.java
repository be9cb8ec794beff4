// Stand-in for net.minecraft.client.gui.screens.PauseScreen (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.gui.screens;

public class PauseScreen extends Screen {}
