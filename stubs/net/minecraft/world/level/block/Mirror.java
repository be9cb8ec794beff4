// Stand-in for net.minecraft.world.level.block.Mirror (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block;

public enum Mirror {}
