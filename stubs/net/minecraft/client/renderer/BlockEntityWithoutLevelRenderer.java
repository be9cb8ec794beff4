// Stand-in for net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.renderer;

public class BlockEntityWithoutLevelRenderer {}
