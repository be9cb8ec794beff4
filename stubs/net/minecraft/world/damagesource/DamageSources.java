// Stand-in for net.minecraft.world.damagesource.DamageSources (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.damagesource;

public class DamageSources {}
