package net.evviria.slenderman.haunt;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Per-level state for Mega Slender and the altar, kept in the level's data storage (like
 * {@link HauntData}).
 */
public class JohnData extends SavedData {

    private static final String NAME = "dg_slender_john";

    /** Days that must pass after Mega Slender is gone before he may rise again. */
    public static final long MEGA_COOLDOWN_DAYS = 24;

    // --- Mega Slender ------------------------------------------------------------------------------

    private long megaGoneDay = -1_000L;
    private int megaKills;

    // --- Altar ------------------------------------------------------------------------------------

    private long altarDay = -1_000L;

    public static JohnData get(ServerLevel level) {
        return level.m_8895_()
                .m_164861_(JohnData::load, JohnData::new, NAME);
    }

    // --- Mega Slender -------------------------------------------------------------------------------

    public boolean megaMayRise(long day) {
        // With the default -1000, any day of at least -976 passes, so a new world may raise him at
        // once.
        return day - this.megaGoneDay >= MEGA_COOLDOWN_DAYS;
    }

    public void megaGone(long day) {
        this.megaGoneDay = day;
        m_77762_();
    }

    public void megaKilled() {
        this.megaKills++;
        m_77762_();
    }

    public int megaKills() {
        return this.megaKills;
    }

    public long megaGoneDay() {
        return this.megaGoneDay;
    }

    // --- Altar ------------------------------------------------------------------------------------

    public void altarUsed(long day) {
        this.altarDay = day;
        m_77762_();
    }

    /** Days left until the altar may be used again ({@code 0} = ready). */
    public long altarDaysLeft(long day, int cooldownDays) {
        // Example: used on day 10 with a cooldown of 3, so on day 12 one day is left and from day
        // 13 on it is 0.
        long due = this.altarDay + cooldownDays;
        return Math.max(0L, due - day);
    }

    // --- Persistence --------------------------------------------------------------------------------

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128356_("MegaGone", this.megaGoneDay);
        tag.m_128405_("MegaKills", this.megaKills);
        tag.m_128356_("AltarDay", this.altarDay);
        return tag;
    }

    private static JohnData load(CompoundTag tag) {
        JohnData d = new JohnData();
        // A missing key reads as 0, not -1000, so a save without it has him on cooldown through
        // day 23.
        d.megaGoneDay = tag.m_128454_("MegaGone");
        d.megaKills = tag.m_128451_("MegaKills");
        // A missing key falls back to -1000 so the altar is ready at once.
        d.altarDay = tag.m_128441_("AltarDay") ? tag.m_128454_("AltarDay") : -1_000L;
        return d;
    }
}
