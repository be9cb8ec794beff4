// Stand-in for net.minecraft.world.entity.MobSpawnType (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, CHUNK_GENERATION, SPAWN_EGG, COMMAND, DISPENSER, EVENT, CONVERSION, MOB_SUMMONED, STRUCTURE
}
