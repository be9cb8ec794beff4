// Stand-in for net.minecraft.nbt.Tag (Minecraft, not served here): only what the mod calls.
package net.minecraft.nbt;

public interface Tag {
    byte m_7060_();

    Tag m_6426_();
}
