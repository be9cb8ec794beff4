// Stand-in for net.minecraft.world.entity.monster.Enemy (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.monster;

public interface Enemy {}
