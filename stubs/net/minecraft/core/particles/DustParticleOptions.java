// Stand-in for net.minecraft.core.particles.DustParticleOptions (Minecraft, not served here): only what the mod calls.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
    private final Vector3f color;
    private final float scale;

    public DustParticleOptions(Vector3f color, float scale) {
        this.color = new Vector3f(color);
        // Scale is kept as given; Minecraft clamps it to 0.01–4.0.
        this.scale = scale;
    }
}
