// Stand-in for net.minecraft.sounds.SoundEvent (Minecraft, not served here): only what the mod calls.
package net.minecraft.sounds;

public class SoundEvent {}
