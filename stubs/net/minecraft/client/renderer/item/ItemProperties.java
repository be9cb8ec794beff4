// Stand-in for net.minecraft.client.renderer.item.ItemProperties (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.renderer.item;

public class ItemProperties {}
