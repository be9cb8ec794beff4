// Stand-in for net.minecraft.client.renderer.block.model.BakedQuad (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.renderer.block.model;

public class BakedQuad {}
