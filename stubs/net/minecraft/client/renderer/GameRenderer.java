// Stand-in for net.minecraft.client.renderer.GameRenderer (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.renderer;

public class GameRenderer {}
