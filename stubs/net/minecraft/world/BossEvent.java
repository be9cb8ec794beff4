// Stand-in for net.minecraft.world.BossEvent (Minecraft, not served here): only what the mod calls.
package net.minecraft.world;

public abstract class BossEvent {
    public enum BossBarColor {
    }

    public enum BossBarOverlay {
    }
}
