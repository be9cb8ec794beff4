// Stand-in for net.minecraft.core.QuartPos (Minecraft, not served here): only what the mod calls.
package net.minecraft.core;

public final class QuartPos {
    public static int m_175400_(int blockCoord) {
        return blockCoord >> 2;
    }
}
