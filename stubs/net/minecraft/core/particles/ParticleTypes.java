// Stand-in for net.minecraft.core.particles.ParticleTypes (Minecraft, not served here): only what the mod calls.
package net.minecraft.core.particles;

public class ParticleTypes {}
