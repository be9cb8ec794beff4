// Stand-in for net.minecraft.world.level.lighting.LevelLightEngine (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.lighting;

import net.minecraft.world.level.Level;

// A level's light engine; light is read from the level itself (sky from day time, blocks' own emission).
public class LevelLightEngine {
    private final Level level;

    public LevelLightEngine(Level level) {
        this.level = level;
    }
}
