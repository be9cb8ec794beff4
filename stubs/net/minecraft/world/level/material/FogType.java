// Stand-in for net.minecraft.world.level.material.FogType (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.material;

public enum FogType {
    LAVA,
    WATER,
    POWDER_SNOW,
    NONE
}
