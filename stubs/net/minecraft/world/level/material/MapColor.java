// Stand-in for net.minecraft.world.level.material.MapColor (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.material;

public class MapColor {}
