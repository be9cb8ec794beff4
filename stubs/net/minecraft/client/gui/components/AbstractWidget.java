// Stand-in for net.minecraft.client.gui.components.AbstractWidget (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.gui.components;

public abstract class AbstractWidget {}
