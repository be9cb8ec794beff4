// Stand-in for net.minecraft.world.level.EmptyBlockGetter (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level;

public enum EmptyBlockGetter implements BlockGetter {}
