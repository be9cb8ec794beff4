// Stand-in for net.minecraft.client.resources.sounds.SoundInstance (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
    ResourceLocation m_7904_();

    SoundSource m_8070_();

    default boolean m_7784_() {
        return false;
    }

    static RandomSource m_235150_() {
        return RandomSource.m_216327_();
    }

    public enum Attenuation {
        NONE,
        LINEAR
    }
}
