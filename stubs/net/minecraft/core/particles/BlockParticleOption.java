// Stand-in for net.minecraft.core.particles.BlockParticleOption (Minecraft, not served here): only what the mod calls.
package net.minecraft.core.particles;

public class BlockParticleOption implements ParticleOptions {}
