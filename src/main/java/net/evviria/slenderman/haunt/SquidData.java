/*
 * Keeps a list of lair positions in the level's saved data, adding each position at most once and
 * marking the data dirty only when the list actually grows. Every method that touches the list is
 * synchronized on the instance, so additions, copies, searches and saving all share one lock.
 */
package net.evviria.slenderman.haunt;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.Nullable;

/**
 * Positions of squid lairs, kept in the level's data storage (like {@link HauntData}).
 */
public class SquidData extends SavedData {

    private static final String NAME = "dg_slender_squid";

    private final List<BlockPos> lairs = new ArrayList<>();

    public static SquidData get(ServerLevel level) {
        return level.m_8895_()
                .m_164861_(SquidData::load, SquidData::new, NAME);
    }

    public synchronized void addLair(BlockPos pos) {
        // The check uses the given pos while the stored value is pos.m_7949_(); BlockPos equality
        // is by coordinates, so the same x, y, z is never stored twice.
        if (!this.lairs.contains(pos)) {
            this.lairs.add(pos.m_7949_());
            m_77762_();
        }
    }

    public synchronized List<BlockPos> lairs() {
        // Callers get a snapshot; later additions don't show up in it.
        return List.copyOf(this.lairs);
    }

    /** Nearest lair to the position among those beyond {@code minDist}, or null. */
    @Nullable
    public synchronized net.minecraft.core.BlockPos nearest(net.minecraft.core.BlockPos from,
                                                            int minDist) {
        net.minecraft.core.BlockPos best = null;
        // With no lairs, or none far enough away, best stays null and null is returned.
        double bd = Double.MAX_VALUE;
        for (net.minecraft.core.BlockPos p : this.lairs) {
            double d = p.m_123331_(from);
            // The bound is minDist squared: for minDist 16 it is 256, so a lair 10 blocks away
            // (100) is skipped and one 20 blocks away (400) qualifies. A lair exactly at minDist
            // is excluded, and on equal distances the earlier lair in the list wins because of the
            // strict less-than.
            if (d > (double) minDist * minDist && d < bd) {
                bd = d;
                best = p;
            }
        }
        return best;
    }

    @Override
    public synchronized CompoundTag m_7176_(CompoundTag tag) {
        ListTag l = new ListTag();
        for (BlockPos p : this.lairs) {
            l.add(net.minecraft.nbt.NbtUtils.m_129224_(p));
        }
        tag.m_128365_("Lairs", l);
        return tag;
    }

    private static SquidData load(CompoundTag tag) {
        SquidData d = new SquidData();
        for (Tag t : tag.m_128437_("Lairs", 10)) {
            d.lairs.add(net.minecraft.nbt.NbtUtils.m_129239_((CompoundTag) t));
        }
        return d;
    }
}
