package net.evviria.slenderman.haunt;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Per-level haunt state, kept in the level's data storage.
 * <p>
 * The level is {@link #isHaunted() haunted} while at least one shrine is active. Every remembered
 * shrine is kept separately, along with a count of banishments.
 */
public class HauntData extends SavedData {

    private static final String NAME = "dg_slender_haunt";

    /** Shrines currently awakened; the level is haunted while non-empty. */
    private final Set<BlockPos> activeShrines = new LinkedHashSet<>();
    /** Every shrine that has been remembered. */
    private final Set<BlockPos> knownShrines = new LinkedHashSet<>();
    /** How many times slender has been banished. */
    private int banishCount;

    /**
     * Loads the saved state, or creates an empty one the first time the level asks for it.
     */
    public static HauntData get(ServerLevel level) {
        return level.m_8895_().m_164861_(
                HauntData::load, HauntData::new, NAME);
    }

    public boolean isHaunted() {
        return !this.activeShrines.isEmpty();
    }

    public Set<BlockPos> activeShrines() {
        return Collections.unmodifiableSet(this.activeShrines);
    }

    public Set<BlockPos> knownShrines() {
        return Collections.unmodifiableSet(this.knownShrines);
    }

    public int banishCount() {
        return this.banishCount;
    }

    // -- Shrine awakening ---------------------------------------------------------------------------

    /** Marks a shrine as awakened. */
    public void activate(BlockPos pos) {
        // Keys are stored as immutable copies, so a mutable position passed in cannot change a set
        // member afterwards.
        BlockPos key = pos.m_7949_();
        // Marks dirty only on a real change, so re-awakening an already active shrine costs no
        // save.
        if (this.activeShrines.add(key)) {
            m_77762_();
        }
    }

    public void deactivate(BlockPos pos) {
        // Removes by the given position without copying it, which matches because block positions
        // compare by coordinates.
        if (this.activeShrines.remove(pos)) {
            m_77762_();
        }
    }

    /** Records a shrine in the known list. */
    public void remember(BlockPos pos) {
        if (this.knownShrines.add(pos.m_7949_())) {
            m_77762_();
        }
    }

    /** Forgets a shrine on both lists. */
    public void forget(BlockPos pos) {
        // The non-short-circuit | makes both removals always run, so a shrine is dropped from both
        // sets even when it was only in one.
        if (this.knownShrines.remove(pos) | this.activeShrines.remove(pos)) {
            m_77762_();
        }
    }

    // -- Banishment -----------------------------------------------------------------------------------

    /** Counts one more banishment. */
    public void onBanished() {
        this.banishCount++;
        m_77762_();
    }

    /** Clears the awakened shrines; known shrines are kept. */
    public void clearActive() {
        this.activeShrines.clear();
        // Marks dirty even when nothing was active.
        m_77762_();
    }

    // -- Persistence -----------------------------------------------------------------------------------

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128365_("Active", write(this.activeShrines));
        tag.m_128365_("Known", write(this.knownShrines));
        tag.m_128405_("Banished", this.banishCount);
        return tag;
    }

    private static ListTag write(Set<BlockPos> set) {
        ListTag list = new ListTag();
        for (BlockPos p : set) {
            list.add(NbtUtils.m_129224_(p));
        }
        return list;
    }

    private static HauntData load(CompoundTag tag) {
        HauntData d = new HauntData();
        // Type 10 is the compound tag id; entries of any other type are skipped by the list read.
        for (Tag t : tag.m_128437_("Active", 10)) {
            d.activeShrines.add(NbtUtils.m_129239_((CompoundTag) t));
        }
        for (Tag t : tag.m_128437_("Known", 10)) {
            d.knownShrines.add(NbtUtils.m_129239_((CompoundTag) t));
        }
        // A missing key reads as 0, so older saves start with no banishments.
        d.banishCount = tag.m_128451_("Banished");
        return d;
    }
}
