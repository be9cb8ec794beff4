/*
 * Tests whether a mob's bounding box is a safe place to stand, and searches around a player for
 * such a place. placeNear moves the mob to each candidate and asks isSafe, which adds checks on
 * the mob's own state and delegates to isSafeBox. isSafeBox rejects, in this order: bad box sizes,
 * positions past height or border limits, unloaded chunks, poor support under the box, collisions
 * or liquid, and dangerous blocks inside. placeNear leaves the mob at its last tried position even
 * when it returns false.
 */
package net.evviria.slenderman.util;

import net.evviria.slenderman.block.RakeTrapBlock;
import net.evviria.slenderman.location.ExpansionBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;

/** Conservative spawn safety against the same voxels used by movement collision. */
public final class SummonPlacement {
    /**
     * Nudges edges before flooring so a box edge lying exactly on a block boundary is counted
     * consistently.
     */
    private static final double EPSILON = 1e-7;

    private SummonPlacement() {}

    /**
     * Tried in order: the player's foot level, then one up, one down, two up, two down.
     */
    private static final int[] HEIGHT_OFFSETS = {0, 1, -1, 2, -2};

    /** Tries twelve directions around the player at {@code distance}, at a few heights near the player's feet. */
    public static boolean placeNear(ServerLevel level, Player player, Mob mob, double distance) {
        int baseY = Mth.m_14107_(player.m_20186_());
        // Twelve steps of 30 degrees make a full circle, starting from the player's yaw.
        for (int i = 0; i < 12; i++) {
            double rad = Math.toRadians(player.m_146908_() + i * 30.0D);
            // Uses -sin and +cos of the yaw, so with yaw 0 and distance 5 the block is at the
            // player's x and at z plus 5, floored.
            int x = Mth.m_14107_(player.m_20185_() - Math.sin(rad) * distance);
            int z = Mth.m_14107_(player.m_20189_() + Math.cos(rad) * distance);
            for (int dy : HEIGHT_OFFSETS) {
                // Centres the mob in the block and turns it 180 degrees from the player's yaw, so
                // at i = 0 it faces back toward the player.
                mob.m_7678_(x + 0.5D, baseY + dy, z + 0.5D, player.m_146908_() + 180.0f, 0.0f);
                if (isSafe(level, mob)) return true;
            }
        }
        return false;
    }

    public static boolean isSafe(ServerLevel level, Mob mob) {
        AABB box = mob.m_20191_();
        return !mob.m_213877_() && mob.m_6084_() && mob.m_9236_() == level
                && isSafeBox(level, mob, box);
    }

    /**
     * Checks that the box lies inside the world and its border, that its chunks are loaded,
     * that every column stands on a dry, harmless, sturdy top face, and that the box itself
     * is free of collisions, liquids and dangerous blocks.
     */
    public static boolean isSafeBox(ServerLevel level, Entity entity, AABB box) {
        // Non-finite edges, or a size of zero or over 64 on any axis, fail before any world
        // lookup.
        if (!Double.isFinite(box.f_82288_) || !Double.isFinite(box.f_82291_)
                || !Double.isFinite(box.f_82289_) || !Double.isFinite(box.f_82292_)
                || !Double.isFinite(box.f_82290_) || !Double.isFinite(box.f_82293_)
                || box.m_82362_() <= 0.0D || box.m_82376_() <= 0.0D || box.m_82385_() <= 0.0D
                || box.m_82362_() > 64.0D || box.m_82376_() > 64.0D || box.m_82385_() > 64.0D) return false;
        WorldBorder border = level.m_6857_();
        // The -1 keeps room for the support layer under the box above the world's minimum height.
        if (box.f_82289_ - 1.0D < level.m_141937_() || box.f_82292_ > level.m_151558_()
                || box.f_82288_ < border.m_61955_() || box.f_82291_ > border.m_61957_()
                || box.f_82290_ < border.m_61956_() || box.f_82293_ > border.m_61958_()) return false;

        // The chunk scan reaches one block past the box on each side, so chunks touched only by
        // that ring must be loaded too.
        int minBlockX = Mth.m_14107_(box.f_82288_ - EPSILON) - 1;
        int maxBlockX = Mth.m_14107_(box.f_82291_ + EPSILON) + 1;
        int minBlockZ = Mth.m_14107_(box.f_82290_ - EPSILON) - 1;
        int maxBlockZ = Mth.m_14107_(box.f_82293_ + EPSILON) + 1;
        // The shift by 4 converts a block coordinate to a chunk coordinate and floors negatives:
        // block -1 falls in chunk -1.
        for (int chunkX = minBlockX >> 4; chunkX <= maxBlockX >> 4; chunkX++) {
            for (int chunkZ = minBlockZ >> 4; chunkZ <= maxBlockZ >> 4; chunkZ++) {
                if (level.m_7726_().m_7131_(chunkX, chunkZ) == null) return false;
            }
        }

        // The support layer lies directly under the box floor: feet at y = 64.0 give 63.
        int supportY = Mth.m_14107_(box.f_82289_ + EPSILON) - 1;
        // The inward nudge skips columns the box only touches at an edge: a box spanning x = 0.2
        // to 1.0 checks only column 0.
        for (int x = Mth.m_14107_(box.f_82288_ + EPSILON);
                x <= Mth.m_14107_(box.f_82291_ - EPSILON); x++) {
            for (int z = Mth.m_14107_(box.f_82290_ + EPSILON);
                    z <= Mth.m_14107_(box.f_82293_ - EPSILON); z++) {
                BlockPos below = new BlockPos(x, supportY, z);
                BlockState state = level.m_8055_(below);
                // Every support block must be dry, must not be on the danger list, and must have a
                // sturdy top face.
                if (!state.m_60819_().m_76178_() || dangerous(state)
                        || !state.m_60783_(level, below, Direction.UP)) return false;
            }
        }
        if (!level.m_45756_(entity, box) || level.m_46855_(box)) return false;
        // Blocks inside the box are checked against the danger list as well, because the collision
        // test does not consult that list.
        for (BlockPos pos : BlockPos.m_121976_(
                Mth.m_14107_(box.f_82288_ + EPSILON), Mth.m_14107_(box.f_82289_ + EPSILON),
                Mth.m_14107_(box.f_82290_ + EPSILON), Mth.m_14107_(box.f_82291_ - EPSILON),
                Mth.m_14107_(box.f_82292_ - EPSILON), Mth.m_14107_(box.f_82293_ - EPSILON))) {
            if (dangerous(level.m_8055_(pos))) return false;
        }
        return true;
    }

    private static boolean dangerous(BlockState state) {
        // Combines a tag, a fixed set of blocks and RakeTrapBlock, plus state-dependent cases: two
        // blocks count only when a boolean property is set, and an ExpansionBlock counts only when
        // lit with relic "bear_trap" or "brazier".
        return state.m_204336_(BlockTags.f_13076_)
                || state.m_60713_(Blocks.f_50450_)
                || state.m_60713_(Blocks.f_50128_)
                || state.m_60713_(Blocks.f_152499_)
                || state.m_60713_(Blocks.f_50685_)
                || state.m_60713_(Blocks.f_50070_)
                || state.m_60713_(Blocks.f_152588_)
                || state.m_60734_() instanceof RakeTrapBlock
                || ((state.m_60713_(Blocks.f_50683_)
                || state.m_60713_(Blocks.f_50684_))
                && state.m_61143_(BlockStateProperties.f_61443_))
                || (state.m_60734_() instanceof ExpansionBlock expansion
                    && state.m_61143_(ExpansionBlock.LIT)
                    && (expansion.relic.equals("bear_trap") || expansion.relic.equals("brazier")));
    }

}
