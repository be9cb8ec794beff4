// Stand-in for net.minecraft.client.gui.screens.Screen (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.gui.screens;

public abstract class Screen {}
