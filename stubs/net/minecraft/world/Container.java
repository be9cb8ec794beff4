// Stand-in for net.minecraft.world.Container (Minecraft, not served here): only what the mod calls.
package net.minecraft.world;

public interface Container {}
