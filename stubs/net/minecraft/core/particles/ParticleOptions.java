// Stand-in for net.minecraft.core.particles.ParticleOptions (Minecraft, not served here): only what the mod calls.
package net.minecraft.core.particles;

public interface ParticleOptions {}
