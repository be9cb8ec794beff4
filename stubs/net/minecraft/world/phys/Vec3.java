// Stand-in for net.minecraft.world.phys.Vec3 (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.phys;

public class Vec3 {}
