// Stand-in for net.minecraft.client.renderer.block.model.ItemTransform (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.renderer.block.model;

public class ItemTransform {}
