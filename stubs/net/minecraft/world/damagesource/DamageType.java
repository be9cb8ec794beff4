// Stand-in for net.minecraft.world.damagesource.DamageType (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {}
