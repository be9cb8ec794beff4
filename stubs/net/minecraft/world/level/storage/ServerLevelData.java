// Stand-in for net.minecraft.world.level.storage.ServerLevelData (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.storage;

public interface ServerLevelData extends LevelData {
    void m_6253_(long gameTime);
}
