// Stand-in for net.minecraft.client.resources.sounds.SoundInstance (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
    public enum Attenuation {
    }
}
