package net.evviria.slenderman.gametest;

import java.util.List;
import java.util.Optional;

import net.evviria.slenderman.SlenderMod;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.flat.FlatLayerInfo;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/**
 * Flat terrain and structure generation helpers for location tests.
 */
public final class LocationTerrainFixtures {

    /** Fixed seed used for generation. */
    public static final long SEED = 1704713L;

    /** Terrain shapes a generated structure has to survive. */
    public enum Terrain {
        /**
         * Keeps the flat ground unchanged; used as the baseline.
         */
        DRY,
        /** Water in the four layers up to the floor. */
        WATER,
        /** Lava in the four layers up to the floor. */
        LAVA,
        /** Air at and below the floor in a small patch near one footprint corner. */
        VOID,
        /** Stone up to 12 blocks above the floor on the western half of the footprint. */
        SLOPE,
        /** A single air block just under the footprint near one corner. */
        HIDDEN_CAVE,
        /** Dirt filling the three layers above the floor. */
        RAISED
    }

    /**
     * Plains flat world: bedrock, stone and a grass surface.
     */
    public static FlatLevelSource dry(final ServerLevel level) {
        // No structure overrides, plains biome, and no extra features.
        final FlatLevelGeneratorSettings settings = new FlatLevelGeneratorSettings(
                Optional.empty(),
                level.m_9598_().m_175515_(Registries.f_256952_)
                        .m_246971_(Biomes.f_48202_),
                List.of());
        // Layers stack from the bottom: one bedrock, 94 stone, then grass.
        settings.m_70401_().add(new FlatLayerInfo(
                1, Blocks.f_50752_));
        settings.m_70401_().add(new FlatLayerInfo(
                94, Blocks.f_50069_));
        settings.m_70401_().add(new FlatLayerInfo(
                1, Blocks.f_50440_));
        // Must follow the layer changes so the layer setup is rebuilt before the settings are
        // used.
        settings.m_70403_();
        return new FlatLevelSource(settings);
    }

    /** A registered {@code Structure} of this mod, by id. */
    public static Structure structure(final ServerLevel level, final String id) {
        return level.m_9598_().m_175515_(Registries.f_256944_)
                .m_6612_(SlenderMod.id(id)).orElseThrow();
    }

    /**
     * Runs the structure's generator for one chunk, accepting every biome.
     */
    public static StructureStart generate(final ServerLevel level, final Structure structure,
                                          final FlatLevelSource source, final ChunkPos chunk,
                                          final long seed, final LevelHeightAccessor height) {
        // The biome check always passes, so placement depends only on the structure's own rules
        // and the terrain.
        return structure.m_226596_(level.m_9598_(), source, source.m_62218_(),
                level.m_7726_().m_214994_(), level.m_215082_(),
                seed, chunk, 0, height, biome -> true);
    }

    public static StructureStart generate(final ServerLevel level, final Structure structure,
                                          final FlatLevelSource source, final ChunkPos chunk) {
        // Uses the fixed seed and the level itself as the height limits.
        return generate(level, structure, source, chunk, SEED, level);
    }

    /**
     * A flat world with one terrain shape carved into the footprint's columns.
     */
    public static final class Site extends FlatLevelSource {

        private final Terrain terrain;
        private final BoundingBox footprint;
        private final int floor;
        private int columns;

        public Site(final FlatLevelSource dry, final Terrain terrain, final BoundingBox footprint, final int floor) {
            // Reuses the dry world's settings, so every column outside the footprint matches the
            // plain flat world.
            super(dry.m_64191_());
            this.terrain = terrain;
            this.footprint = footprint;
            this.floor = floor;
        }

        /** Columns generated since the last reset. */
        public int columns() {
            return columns;
        }

        public void resetCounter() {
            columns = 0;
        }

        @Override
        public NoiseColumn m_214184_(final int x, final int z,
                                     final LevelHeightAccessor height,
                                     final RandomState randomState) {
            // Counts every column request, including those made by the height query below, so a
            // test can see how much terrain was sampled.
            columns++;
            final NoiseColumn original = super.m_214184_(x, z, height, randomState);
            // The array covers the level's full height, indexed from the minimum build height.
            final BlockState[] states = new BlockState[height.m_141928_()];
            for (int y = height.m_141937_(); y < height.m_151558_(); y++) {
                states[y - height.m_141937_()] = stateAt(x, y, z, original.m_183556_(y));
            }
            return new NoiseColumn(height.m_141937_(), states);
        }

        /**
         * Height of the topmost block matching the heightmap type in the reshaped column.
         */
        public int m_214096_(final int x, final int z, final Heightmap.Types type,
                             final LevelHeightAccessor height,
                             final RandomState randomState) {
            // Heights come from the reshaped column, so a structure sees the carved terrain rather
            // than the flat one.
            final NoiseColumn column = m_214184_(x, z, height, randomState);
            for (int y = height.m_151558_() - 1; y >= height.m_141937_(); y--) {
                if (type.m_64299_().test(column.m_183556_(y))) {
                    // Returns one above the topmost matching block, and the level's minimum height
                    // when no block matches.
                    return y + 1;
                }
            }
            return height.m_141937_();
        }

        private BlockState stateAt(final int x, final int y, final int z, final BlockState original) {
            // Only the columns inside the footprint, edges included, are ever reshaped.
            if (x < footprint.m_162395_() || x > footprint.m_162399_()
                    || z < footprint.m_162398_() || z > footprint.m_162401_()) {
                return original;
            }
            return switch (terrain) {
                case DRY -> original;
                // Four layers from floor - 3 up to the floor itself; for floor 64, that is y 61 to
                // 64.
                case WATER, LAVA -> y >= floor - 3 && y <= floor
                        ? (terrain == Terrain.WATER
                        ? Blocks.f_49990_
                        : Blocks.f_49991_).m_49966_()
                        : original;
                // A 3 by 3 patch starting two blocks in from the minimum corner, with air from the
                // bottom of the world up to the floor.
                case VOID -> x >= footprint.m_162395_() + 2 && x <= footprint.m_162395_() + 4
                        && z >= footprint.m_162398_() + 2 && z <= footprint.m_162398_() + 4 && y <= floor
                        ? Blocks.f_50016_.m_49966_() : original;
                // West of the footprint's center column only, with stone filling floor + 1 through
                // floor + 12.
                case SLOPE -> x < footprint.m_162394_().m_123341_() && y > floor && y <= floor + 12
                        ? Blocks.f_50069_.m_49966_() : original;
                // This uses the footprint's own bottom rather than the floor, so it depends on the
                // box's minimum y.
                case HIDDEN_CAVE -> x == footprint.m_162395_() + 2 && z == footprint.m_162398_() + 2
                        && y == footprint.m_162396_() - 1
                        ? Blocks.f_50016_.m_49966_() : original;
                // Three dirt layers, from floor + 1 to floor + 3.
                case RAISED -> y > floor && y <= floor + 3
                        ? Blocks.f_50493_.m_49966_() : original;
            };
        }
    }

    private LocationTerrainFixtures() {
    }
}
