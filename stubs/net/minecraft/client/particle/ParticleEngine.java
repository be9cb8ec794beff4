// Stand-in for net.minecraft.client.particle.ParticleEngine (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

// Particles live in a level; switching the level drops them (none are made here).
public class ParticleEngine {
    private ClientLevel level;

    public void setLevel(ClientLevel level) {
        this.level = level;
    }
}
