// Stand-in for net.minecraft.sounds.SoundEvents (Minecraft, not served here): only what the mod calls.
package net.minecraft.sounds;

public class SoundEvents {}
