// Stand-in for net.minecraft.world.flag.FeatureFlagSet (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    // The stand-in has no experimental features: every level runs with the vanilla set.
    public static final FeatureFlagSet VANILLA = new FeatureFlagSet();

    private FeatureFlagSet() {
    }
}
