/*
 * Builds a 9x9 stone shrine ruin centred on the feature's origin, or places nothing and returns
 * false when the ground is too uneven or the block under the centre fails the tag and block test.
 * Once both checks pass, the steps run in order. They lay and back-fill the floor from FLOOR and
 * clear five layers above it. Then they add the slab ring, pillars, altar, lanterns, a chest below
 * the floor tied to LOOT, and random decoration. Clearing has to come first, or it would wipe the
 * later pieces.
 */
package net.evviria.slenderman.world;

import com.mojang.serialization.Codec;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Abandoned Shrine: a small ruin with a soul stone altar,
 * broken pillars, lanterns and a loot chest.
 */
public class ShrineFeature extends Feature<NoneFeatureConfiguration> {

    /** 9x9 floor plan: rows by z, columns by x. 's' uses slab(), anything else brick(). */
    private static final String[] FLOOR = {
        "sssssssss",
        "sBBsBsBBs",
        "sBBBBBBBs",
        "ssBBBBBss",
        "sBBBBBBBs",
        "ssBBBBBss",
        "sBBBBBBBs",
        "sBBsBsBBs",
        "sssssssss"
    };

    /**
     * Loot table id that m_222766_ attaches to the buried chest, so its contents are rolled when
     * it is first opened.
     */
    public static final ResourceLocation LOOT = SlenderMod.id("chests/abandoned_shrine");

    public ShrineFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        WorldGenLevel level = ctx.m_159774_();
        RandomSource random = ctx.m_225041_();
        // Footprint (9x9) top-left from the placed center.
        BlockPos origin = ctx.m_159777_().m_7918_(-4, 0, -4);

        // --- flatness check: only in fairly level ground ---
        int minY = Integer.MAX_VALUE, maxY = Integer.MIN_VALUE;
        // Samples the four corners and the centre, taking one below the heightmap value so y is
        // the top solid block rather than the air above it.
        for (int[] c : new int[][] {{0, 0}, {8, 0}, {0, 8}, {8, 8}, {4, 4}}) {
            int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, origin.m_123341_() + c[0], origin.m_123343_() + c[1]) - 1;
            minY = Math.min(minY, y);
            maxY = Math.max(maxY, y);
        }
        // For example, sampled tops of 64, 65 and 67 give a spread of 3 and reject the site, while
        // a spread of 2 is allowed and the floor sits at the lowest one.
        if (maxY - minY > 2) return false; // too hilly -> skip
        BlockPos base = new BlockPos(origin.m_123341_(), minY, origin.m_123343_());

        // Need a reasonable surface under the center.
        BlockState under = level.m_8055_(base.m_7918_(4, 0, 4));
        // Checked at floor level under footprint cell (4, 4), which is the placed centre because
        // origin was shifted by -4.
        if (!under.m_204336_(BlockTags.f_144274_) && !under.m_60713_(Blocks.f_50127_)) return false;

        // --- platform, cleared 5 high above ---
        for (int x = 0; x < 9; x++) {
            for (int z = 0; z < 9; z++) {
                BlockPos pos = base.m_7918_(x, 0, z);
                // fill any hole under the floor plan so the ruin isn't floating
                for (int d = 1; d < 5; d++) {
                    BlockPos below = pos.m_6625_(d);
                    BlockState b = level.m_8055_(below);
                    // Walks down at most four blocks and fills each one that matches m_247087_ or
                    // the BlockTags.f_13035_ tag, stopping at the first block that does not match.
                    if (b.m_247087_() || b.m_204336_(BlockTags.f_13035_)) {
                        level.m_7731_(below, Blocks.f_50652_.m_49966_(), 2);
                    } else break;
                }
                // FLOOR is indexed [z] then charAt(x), so each string is one row along x at a
                // fixed z.
                level.m_7731_(pos, FLOOR[z].charAt(x) == 's' ? slab(random) : brick(random), 2);
                for (int y = 1; y <= 5; y++) level.m_7731_(pos.m_6630_(y), Blocks.f_50016_.m_49966_(), 2);
            }
        }

        // --- raised ring of slabs around the altar ---
        for (int x = 3; x <= 5; x++) {
            for (int z = 3; z <= 5; z++) {
                // Leaves the centre free for the altar, so the eight surrounding cells get a
                // raised slab.
                if (x == 4 && z == 4) continue;
                level.m_7731_(base.m_7918_(x, 1, z), slab(random), 2);
            }
        }

        // --- broken pillars ---
        int[][] pillars = {{1, 1, 3}, {7, 1, 2}, {1, 7, 1}, {7, 7, 2}};
        // Each entry is {x, z, height}. A pillar of that many bricks gets a block on top, and one
        // time in three another block goes above that.
        for (int[] p : pillars) {
            for (int y = 1; y <= p[2]; y++) level.m_7731_(base.m_7918_(p[0], y, p[1]), brick(random), 2);
            level.m_7731_(base.m_7918_(p[0], p[2] + 1, p[1]), Blocks.f_50411_.m_49966_(), 2);
            if (random.m_188503_(3) == 0) level.m_7731_(base.m_7918_(p[0], p[2] + 2, p[1]), Blocks.f_50033_.m_49966_(), 2);
        }

        // --- soul stone altar ---
        level.m_7731_(base.m_7918_(4, 1, 4), Blocks.f_50080_.m_49966_(), 2);
        level.m_7731_(base.m_7918_(4, 2, 4), ModBlocks.SOUL_STONE.get().m_49966_(), 2);

        // --- lanterns beside the altar ---
        level.m_7731_(base.m_7918_(2, 1, 4), Blocks.f_50682_.m_49966_(), 2);
        level.m_7731_(base.m_7918_(6, 1, 4), Blocks.f_50682_.m_49966_(), 2);

        // --- loot chest ---
        BlockPos chest = base.m_7918_(4, -1, 7); // buried below the floor near the front edge
        // Placed at y -1, it replaces the floor's support at (4, 7), which may be a block just put
        // there by the hole filling.
        level.m_7731_(chest, Blocks.f_50087_.m_49966_().m_61124_(ChestBlock.f_51478_, Direction.NORTH), 2);
        RandomizableContainerBlockEntity.m_222766_(level, random, chest, LOOT);

        // --- scatter some decoration ---
        for (int i = 0; i < 6; i++) {
            BlockPos c = base.m_7918_(random.m_188503_(9), 1, random.m_188503_(9));
            // Six random tries over the whole 9x9 area at y 1. Tries that fail m_46859_ or repeat
            // a cell add nothing, so fewer than six may appear.
            if (level.m_46859_(c)) {
                level.m_7731_(c, (random.m_188499_() ? Blocks.f_50033_ : Blocks.f_50036_).m_49966_(), 2);
            }
        }
        return true;
    }

    private static BlockState brick(RandomSource r) {
        int n = r.m_188503_(10);
        // n runs 0 to 9, so the first block has a 20% chance, the second 20% and the third 60%.
        return (n < 2 ? Blocks.f_50223_ : n < 4 ? Blocks.f_50224_ : Blocks.f_50222_).m_49966_();
    }

    private static BlockState slab(RandomSource r) {
        // One time in four picks f_50645_, otherwise f_50411_.
        return (r.m_188503_(4) == 0 ? Blocks.f_50645_ : Blocks.f_50411_).m_49966_();
    }
}
