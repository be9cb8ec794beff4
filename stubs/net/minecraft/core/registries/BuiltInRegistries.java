// Stand-in for net.minecraft.core.registries.BuiltInRegistries (Minecraft, not served here): only what the mod calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class BuiltInRegistries {
    public static final Registry<SoundEvent> f_256894_ = new Registry.Mapped<>(ResourceKey.m_135788_(new ResourceLocation("sound_event")));
}
