// Stand-in for net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.flat;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.StructureSet;

public class FlatLevelGeneratorSettings {
    private final Holder<Biome> biome;
    private final List<BlockState> layers = new ArrayList<>();
    private final List<FlatLayerInfo> layersInfo = new ArrayList<>();

    /**
     * The structure overrides and lakes arguments are ignored here, while the game keeps them for
     * structure and lake generation. The layer lists start empty until the infos are filled and
     * rebuilt.
     */
    public FlatLevelGeneratorSettings(Optional<HolderSet<StructureSet>> structureOverrides, Holder<Biome> biome, List<Holder<PlacedFeature>> lakes) {
        this.biome = biome;
    }

    public Holder<Biome> biome() {
        return biome;
    }

    public List<BlockState> layers() {
        return layers;
    }

    public List<FlatLayerInfo> m_70401_() {
        return layersInfo;
    }

    // Rebuilds the column of block states (bottom up) from the layer infos.
    public void m_70403_() {
        layers.clear();
        for (FlatLayerInfo info : layersInfo) for (int i = 0; i < info.m_82657_(); i++) layers.add(info.m_82659_());
    }
}
