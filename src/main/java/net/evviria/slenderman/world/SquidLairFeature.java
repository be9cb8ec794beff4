/*
 * Builds a 7x7, six-high walled hut at the feature's origin, with an entrance column in front,
 * furniture, a chest tied to LOOT and random clutter. It then records the hut in SquidData and
 * spawns one SquidwardEntity inside. Site checks match the shrine: five sampled heights may differ
 * by at most 2, and the block under the centre must carry one of two tags. If either fails, false
 * is returned and nothing is placed. nearestKnown reads back what this method registers.
 */
package net.evviria.slenderman.world;

import com.mojang.serialization.Codec;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.entity.squid.SquidwardEntity;
import net.evviria.slenderman.haunt.SquidData;
import net.evviria.slenderman.registry.ModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.LecternBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

import org.jetbrains.annotations.Nullable;

/**
 * Squid lair: a small walled, roofed hut with furniture, a loot chest and one
 * Squidward spawned inside. Placing it also registers the lair in {@link SquidData}.
 */
public class SquidLairFeature extends Feature<NoneFeatureConfiguration> {

    /**
     * Loot table id handed to m_222766_ for the chest inside the hut.
     */
    public static final ResourceLocation LOOT = SlenderMod.id("chests/squid_lair");
    private static final int W = 7;   // footprint
    private static final int H = 6;   // height including roof

    public SquidLairFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    /**
     * Delegates to SquidData for this level, which holds the lair points registered at placement,
     * so it returns null only when SquidData.nearest does.
     */
    @Nullable
    public static BlockPos nearestKnown(ServerLevel level, BlockPos from, int minDist) {
        return SquidData.get(level).nearest(from, minDist);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        WorldGenLevel level = ctx.m_159774_();
        RandomSource random = ctx.m_225041_();
        // Footprint origin top-left.
        BlockPos origin = ctx.m_159777_().m_7918_(-W / 2, 0, -W / 2);

        // Fairly level check.
        int minY = Integer.MAX_VALUE, maxY = Integer.MIN_VALUE;
        // With W = 7 the samples are the corners (0,0), (6,0), (0,6), (6,6) and the centre (3,3).
        // Each takes one below the heightmap value so y is the top solid block.
        for (int[] c : new int[][] {{0, 0}, {W - 1, 0}, {0, W - 1}, {W - 1, W - 1}, {W / 2, W / 2}}) {
            int ty = level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, origin.m_123341_() + c[0], origin.m_123343_() + c[1]) - 1;
            minY = Math.min(minY, ty);
            maxY = Math.max(maxY, ty);
        }
        if (maxY - minY > 2) return false;
        BlockPos base = new BlockPos(origin.m_123341_(), minY, origin.m_123343_());
        BlockState under = level.m_8055_(base.m_7918_(W / 2, 0, W / 2));
        // Accepts either of two tags, unlike the shrine, which pairs one tag with a single block.
        if (!under.m_204336_(BlockTags.f_144274_) && !under.m_204336_(BlockTags.f_13029_)) return false;

        // --- floor + walls ---
        for (int x = 0; x < W; x++) {
            for (int z = 0; z < W; z++) {
                BlockPos pos = base.m_7918_(x, 0, z);
                // fill any hole under the floor so it isn't floating
                for (int d = 1; d < 5; d++) {
                    BlockPos below = pos.m_6625_(d);
                    BlockState b = level.m_8055_(below);
                    if (b.m_247087_() || b.m_204336_(BlockTags.f_13035_)) {
                        level.m_7731_(below, Blocks.f_50652_.m_49966_(), 2);
                    } else break;
                }
                // One floor block in five is f_50079_ and the rest are f_50741_.
                level.m_7731_(pos, (random.m_188503_(5) == 0 ? Blocks.f_50079_ : Blocks.f_50741_).m_49966_(), 2);

                for (int y = 1; y <= H; y++) {
                    // Edge cells form walls on layers 1 to 5. Layer 6 is the roof: wall blocks on
                    // the edge and f_50385_ inside.
                    boolean isWall = (x == 0 || z == 0 || x == W - 1 || z == W - 1);
                    boolean isRoof = (y == H);
                    BlockState st;
                    if (isRoof) {
                        st = (x == 0 || z == 0 || x == W - 1 || z == W - 1)
                                ? wallBlock(random) : Blocks.f_50385_.m_49966_();
                    } else if (isWall) {
                        // About one wall block in fourteen is left as air, giving random holes.
                        st = (random.m_188503_(14) == 0) ? Blocks.f_50016_.m_49966_() : wallBlock(random);
                    } else {
                        st = Blocks.f_50016_.m_49966_();
                    }
                    level.m_7731_(pos.m_6630_(y), st, 2);
                }
            }
        }

        // --- front wall details ---
        for (int ex : new int[] {1, W - 2}) {
            // The front wall is z = 0. For ex = 1 the pair at y 4 is x = 1 and x = 2, and for ex =
            // 5 it is x = 5 and x = 4, flanking the centre x = 3. A stair facing south sits above
            // each ex.
            level.m_7731_(base.m_7918_(ex, 4, 0), Blocks.f_50370_.m_49966_(), 2);
            level.m_7731_(base.m_7918_(ex == 1 ? 2 : 4, 4, 0), Blocks.f_50370_.m_49966_(), 2);
            level.m_7731_(base.m_7918_(ex, 5, 0), Blocks.f_50382_.m_49966_().m_61124_(StairBlock.f_56841_, Direction.SOUTH), 2);
        }

        // --- column in front of the entrance, on an upside-down stair ---
        for (int y = 3; y <= 5; y++) {
            // z = -1 lies one block outside the front wall, so the column stands in front of the
            // doorway at x = 3.
            level.m_7731_(base.m_7918_(W / 2, y, -1), Blocks.f_50296_.m_49966_(), 2);
        }
        level.m_7731_(base.m_7918_(W / 2, 2, -1), Blocks.f_50382_.m_49966_().m_61124_(StairBlock.f_56841_, Direction.NORTH).m_61124_(StairBlock.f_56842_, Half.TOP), 2);

        // --- doorway + furniture ---
        level.m_7731_(base.m_7918_(W / 2, 1, 0), Blocks.f_50016_.m_49966_(), 2);
        level.m_7731_(base.m_7918_(W / 2, 2, 0), Blocks.f_50016_.m_49966_(), 2);
        // H is used here as a z offset. H - 2 = 4 and H - 1 = 5 stay inside the back wall at z =
        // 6, so foot and head occupy (1,1,4) and (1,1,5).
        BlockPos bedF = base.m_7918_(W / 2 - 2, 1, H - 2);
        BlockPos bedH = base.m_7918_(W / 2 - 2, 1, H - 1);
        level.m_7731_(bedF, Blocks.f_50028_.m_49966_().m_61124_(BedBlock.f_54117_, Direction.SOUTH).m_61124_(BedBlock.f_49440_, BedPart.FOOT), 2);
        level.m_7731_(bedH, Blocks.f_50028_.m_49966_().m_61124_(BedBlock.f_54117_, Direction.SOUTH).m_61124_(BedBlock.f_49440_, BedPart.HEAD), 2);
        level.m_7731_(base.m_7918_(W - 2, 1, H - 1), Blocks.f_50065_.m_49966_(), 2);
        level.m_7731_(base.m_7918_(W - 3, 1, H - 1), Blocks.f_50624_.m_49966_().m_61124_(LecternBlock.f_54465_, Direction.NORTH), 2);
        level.m_7731_(base.m_7918_(W - 2, 1, 1), Blocks.f_50131_.m_49966_(), 2);

        // lantern hanging just under the roof
        level.m_7731_(base.m_7918_(W / 2, H - 1, W / 2), Blocks.f_50681_.m_49966_().m_61124_(LanternBlock.f_153459_, true), 2);

        // --- loot chest ---
        BlockPos chest = base.m_7918_(W - 2, 1, 3);
        level.m_7731_(chest, Blocks.f_50087_.m_49966_().m_61124_(ChestBlock.f_51478_, Direction.WEST), 2);
        // Chest at (5,1,3) against the east wall, facing west into the room.
        RandomizableContainerBlockEntity.m_222766_(level, random, chest, LOOT);

        // --- floor scatter, then a few blocks higher up ---
        for (int i = 0; i < 7; i++) {
            // Offsets 1 + [0, 5) keep picks inside the walls (x and z 1 to 5). Seven tries are
            // made on the floor layer and, in the next loop, three at y 4. Occupied or repeated
            // cells are skipped.
            BlockPos c = base.m_7918_(1 + random.m_188503_(W - 2), 1, 1 + random.m_188503_(W - 2));
            if (level.m_46859_(c)) {
                level.m_7731_(c, (random.m_188499_() ? Blocks.f_50350_ : Blocks.f_50088_).m_49966_(), 2);
            }
        }
        for (int i = 0; i < 3; i++) {
            BlockPos c = base.m_7918_(1 + random.m_188503_(W - 2), H - 2, 1 + random.m_188503_(W - 2));
            if (level.m_46859_(c)) level.m_7731_(c, Blocks.f_50033_.m_49966_(), 2);
        }

        // --- register the lair + spawn Squidward ---
        ServerLevel serverLevel = level.m_6018_();
        // Registered before the spawn, at the floor-level centre (3,1,3), so the lair is recorded
        // even if the entity cannot be created.
        SquidData.get(serverLevel).addLair(base.m_7918_(W / 2, 1, W / 2));

        SquidwardEntity squid = ModEntities.SQUIDWARD.get().m_20615_(serverLevel);
        if (squid != null) {
            // Places it at the centre of cell (3, 3) one block above the floor, with a random yaw
            // between 0 and 360 degrees.
            squid.m_7678_(base.m_123341_() + W / 2 + 0.5, base.m_123342_() + 1, base.m_123343_() + W / 2 + 0.5,
                    random.m_188501_() * 360.0f, 0.0f);
            // Called with the STRUCTURE spawn type and the value m_6436_ gives for its position.
            // m_21530_ is then called before the entity is handed to m_7967_.
            squid.m_6518_(level, level.m_6436_(squid.m_20183_()), MobSpawnType.STRUCTURE, null, null);
            squid.m_21530_();
            level.m_7967_(squid);
        }
        return true;
    }

    private static BlockState wallBlock(RandomSource r) {
        int n = r.m_188503_(10);
        // n runs 0 to 9: f_50296_ 50%, f_50379_ 30%, f_50079_ 10% and f_50224_ 10%.
        return (n < 5 ? Blocks.f_50296_ : n < 8 ? Blocks.f_50379_ : n < 9 ? Blocks.f_50079_ : Blocks.f_50224_).m_49966_();
    }
}
