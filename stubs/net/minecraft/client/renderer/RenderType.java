// Stand-in for net.minecraft.client.renderer.RenderType (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.renderer;

public abstract class RenderType {}
