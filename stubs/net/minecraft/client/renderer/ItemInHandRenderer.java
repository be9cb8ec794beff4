// Stand-in for net.minecraft.client.renderer.ItemInHandRenderer (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.renderer;

public class ItemInHandRenderer {}
