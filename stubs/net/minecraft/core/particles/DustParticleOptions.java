// Stand-in for net.minecraft.core.particles.DustParticleOptions (Minecraft, not served here): only what the mod calls.
package net.minecraft.core.particles;

public class DustParticleOptions implements ParticleOptions {}
