// Stand-in for net.minecraft.world.level.WorldGenLevel (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
    long m_7328_();
}
