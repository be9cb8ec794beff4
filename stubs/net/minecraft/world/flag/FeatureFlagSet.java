// Stand-in for net.minecraft.world.flag.FeatureFlagSet (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.flag;

import java.util.Set;

// The enabled experimental feature flags, by name.
public final class FeatureFlagSet {
    private final Set<String> flags;

    public FeatureFlagSet(Set<String> flags) {
        this.flags = Set.copyOf(flags);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FeatureFlagSet f && f.flags.equals(flags);
    }

    @Override
    public int hashCode() {
        return flags.hashCode();
    }
}
