// Stand-in for net.minecraft.client.resources.sounds.AbstractTickableSoundInstance (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.resources.sounds;

public abstract class AbstractTickableSoundInstance extends AbstractSoundInstance {}
