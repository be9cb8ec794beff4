// Stand-in for net.minecraft.world.level.material.Fluid (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.material;

import java.util.Set;

import net.minecraft.tags.TagKey;

public abstract class Fluid {
    final Set<TagKey<Fluid>> tags;
    private final FluidState defaultState;

    Fluid(Set<TagKey<Fluid>> tags) {
        this.tags = tags;
        this.defaultState = new FluidState(this);
    }

    public FluidState m_76145_() {
        return defaultState;
    }
}
