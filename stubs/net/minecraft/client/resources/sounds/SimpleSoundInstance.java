// Stand-in for net.minecraft.client.resources.sounds.SimpleSoundInstance (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.resources.sounds;

public class SimpleSoundInstance extends AbstractSoundInstance {}
