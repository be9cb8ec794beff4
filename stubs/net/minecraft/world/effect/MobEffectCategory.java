// Stand-in for net.minecraft.world.effect.MobEffectCategory (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL
}
