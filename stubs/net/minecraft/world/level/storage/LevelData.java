// Stand-in for net.minecraft.world.level.storage.LevelData (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.storage;

public interface LevelData {
}
