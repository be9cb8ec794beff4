// Stand-in for net.minecraft.core.Vec3i (Minecraft, not served here): only what the mod calls.
package net.minecraft.core;

public class Vec3i {}
