// Stand-in for net.minecraft.client.renderer.block.model.BakedQuad (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

// Four vertices packed as ints (position, colour, uv, ...), one face, one sprite.
public class BakedQuad {
    private final int[] vertices;
    private final Direction direction;
    private final TextureAtlasSprite sprite;

    /**
     * Tint index and shade are dropped here.
     */
    public BakedQuad(int[] vertices, int tintIndex, Direction direction, TextureAtlasSprite sprite, boolean shade) {
        this.vertices = vertices;
        this.direction = direction;
        this.sprite = sprite;
    }

    public int[] getVertices() {
        return vertices;
    }

    public TextureAtlasSprite getSprite() {
        return sprite;
    }
}
