// Stand-in for net.minecraft.client.resources.sounds.AbstractSoundInstance (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.resources.sounds;

public abstract class AbstractSoundInstance implements SoundInstance {}
