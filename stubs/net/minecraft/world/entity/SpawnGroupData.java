// Stand-in for net.minecraft.world.entity.SpawnGroupData (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity;

public interface SpawnGroupData {}
