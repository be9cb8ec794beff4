// Stand-in for net.minecraft.world.level.levelgen.placement.PlacedFeature (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.placement;

public class PlacedFeature {}
