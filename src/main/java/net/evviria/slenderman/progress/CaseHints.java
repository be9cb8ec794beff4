package net.evviria.slenderman.progress;

import net.evviria.slenderman.registry.ModItems;
import net.evviria.slenderman.registry.ModSounds;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Holding one of these items shows its hint exactly once, as three short lines.
 * Which hints were shown is kept as one bitmask in the case's NBT.
 */
public final class CaseHints {
    private CaseHints() {}

    private static final String KEY = "Hints";

    /**
     * Bit positions index IDS and must keep the same order. A new item needs a bit below 31 so
     * that 1 << b stays inside the int mask.
     */
    private static int bit(Item it) {
        if (it == ModItems.FLASHLIGHT.get()) return 0;
        if (it == ModItems.CAMCORDER.get()) return 1;
        if (it == ModItems.TAPE_RECORDER.get()) return 2;
        if (it == ModItems.CALMING_TEA.get()) return 3;
        if (it == ModItems.SALT.get()) return 4;
        if (it == ModItems.EXPEDITION_PAGE.get()) return 5;
        if (it == ModItems.CREEPY_JOURNAL.get()) return 6;
        return -1;
    }

    /**
     * Indexed by the value from bit(), so entry b names the translation keys for bit b.
     */
    private static final String[] IDS = {"flashlight", "camcorder", "tape_recorder",
            "calming_tea", "salt", "expedition_page", "creepy_journal"};

    /** Shows the first not yet shown hint for an item in either hand. */
    static void check(ServerPlayer p) {
        // The main hand is checked before the off hand, and the break below means at most one hint
        // is shown per call.
        for (ItemStack st : new ItemStack[] {p.m_21205_(), p.m_21206_()}) {
            if (st.m_41619_()) continue;
            int b = bit(st.m_41720_());
            if (b < 0) continue;
            CompoundTag t = CaseFile.tag(p);
            // A missing key reads as 0, so a fresh case has no hints marked as shown.
            int done = t.m_128451_(KEY);
            if ((done & (1 << b)) != 0) continue;
            // The bit is set before the lines are sent so the hint can't repeat. For example, done
            // = 5 (flashlight and tape recorder) plus salt (b = 4) stores 21.
            t.m_128405_(KEY, done | (1 << b));
            p.m_5661_(Component.m_237110_("hint.dg_slender.head", st.m_41786_())
                    .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC), false);
            p.m_5661_(Component.m_237115_("hint.dg_slender." + IDS[b] + ".1").m_130940_(ChatFormatting.GRAY), false);
            p.m_5661_(Component.m_237115_("hint.dg_slender." + IDS[b] + ".2").m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC), false);
            p.m_6330_(ModSounds.JOURNAL_SCRIBBLE.get(), SoundSource.PLAYERS, 0.6f, 1f);
            // Only one hint per call, so holding two new items does not send both at once.
            break;
        }
    }

    /** Unlocks the recipes that belong to the given rank. */
    static void teach(ServerPlayer p, int rank) {
        // Any other rank, negative ones included, teaches nothing.
        String[] r = switch (rank) {
            case 0 -> new String[] {"creepy_journal"};
            case 1 -> new String[] {"flashlight", "calming_tea", "salt"};
            case 2 -> new String[] {"camcorder", "tape_recorder"};
            default -> new String[] {};
        };
        ResourceLocation[] ids = new ResourceLocation[r.length];
        for (int i = 0; i < r.length; i++) {
            ids[i] = new ResourceLocation("dg_slender", r[i]);
        }
        // The unlock is not called when the rank has no recipes.
        if (ids.length > 0) {
            p.m_7902_(ids);
        }
    }

    /** Unlocks the recipes of every rank up to the player's current one. */
    static void teachAll(ServerPlayer p) {
        // Ranks run from 0 through the current rank inclusive, so rank 2 teaches all three lists.
        for (int r = 0; r <= CaseFile.rank(p); r++) teach(p, r);
    }
}
