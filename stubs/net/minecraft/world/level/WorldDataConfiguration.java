// Stand-in for net.minecraft.world.level.WorldDataConfiguration (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level;

public record WorldDataConfiguration() {
    public static final WorldDataConfiguration f_244649_ = new WorldDataConfiguration();
}
