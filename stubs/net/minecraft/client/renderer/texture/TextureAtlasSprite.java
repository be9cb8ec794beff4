// Stand-in for net.minecraft.client.renderer.texture.TextureAtlasSprite (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {}
