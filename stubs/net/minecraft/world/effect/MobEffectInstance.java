// Stand-in for net.minecraft.world.effect.MobEffectInstance (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.effect;

public class MobEffectInstance {}
