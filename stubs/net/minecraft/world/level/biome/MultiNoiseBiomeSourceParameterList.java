// Stand-in for net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterList (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

public class MultiNoiseBiomeSourceParameterList {
    private final Holder<Biome> biome;

    public MultiNoiseBiomeSourceParameterList(Holder<Biome> biome) {
        this.biome = biome;
    }

    public Holder<Biome> biome() {
        return biome;
    }
}
