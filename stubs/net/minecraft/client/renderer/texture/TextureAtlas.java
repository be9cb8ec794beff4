// Stand-in for net.minecraft.client.renderer.texture.TextureAtlas (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.renderer.texture;

public class TextureAtlas {}
