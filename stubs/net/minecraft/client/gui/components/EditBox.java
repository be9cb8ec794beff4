// Stand-in for net.minecraft.client.gui.components.EditBox (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.gui.components;

public class EditBox extends AbstractWidget {}
