// Stand-in for net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure.placement;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;

public class RandomSpreadStructurePlacement extends StructurePlacement {
    private final int spacing;
    private final int separation;

    public RandomSpreadStructurePlacement(int spacing, int separation, int salt) {
        super(salt);
        this.spacing = spacing;
        this.separation = separation;
    }

    public int m_205003_() {
        return spacing;
    }

    public int m_205004_() {
        return separation;
    }

    public ChunkPos m_227008_(long seed, int x, int z) {
        int rx = Math.floorDiv(x, spacing), rz = Math.floorDiv(z, spacing);
        RandomSource random = RandomSource.m_216335_(rx * 341873128712L + rz * 132897987541L + seed + m_227039_());
        // Always a linear spread; the game's placement can also use a triangular spread.
        int spread = spacing - separation;
        return new ChunkPos(rx * spacing + random.m_188503_(spread), rz * spacing + random.m_188503_(spread));
    }
}
