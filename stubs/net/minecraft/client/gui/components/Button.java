// Stand-in for net.minecraft.client.gui.components.Button (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.gui.components;

public class Button extends AbstractWidget {}
