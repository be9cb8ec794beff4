// Stand-in for net.minecraft.sounds.SoundSource (Minecraft, not served here): only what the mod calls.
package net.minecraft.sounds;

public enum SoundSource {}
