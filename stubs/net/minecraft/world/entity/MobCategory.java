// Stand-in for net.minecraft.world.entity.MobCategory (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, AMBIENT, MISC
}
