/*
 * Implements a multi-page note read one page per use, with the current page stored as a Page
 * integer on the stack. Reading the last page sets a boolean in the player's persistent data,
 * which ClarinetItem checks through hasRead. It also engraves every clarinet the player carries,
 * awards the player and reports the nearest known lair. The note then starts over at page one.
 */
package net.evviria.slenderman.item.squid;

import java.util.List;

import net.evviria.slenderman.haunt.HauntManager;
import net.evviria.slenderman.registry.ModItems;
import net.evviria.slenderman.registry.ModSounds;
import net.evviria.slenderman.world.SquidLairFeature;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class NoteItem extends Item {
    /**
     * page() wraps stored values into 0 to PAGES - 1, so index PAGES - 1 is the final page.
     */
    public static final int PAGES = 5;
    private static final String FLAG = "dg_slender.squid_note";
    public NoteItem(Properties p) { super(p.m_41487_(1)); }

    /**
     * The flag lives on the player, not the stack, so it holds whichever note stack was read.
     */
    public static boolean hasRead(Player p) { return p.getPersistentData().m_128471_(FLAG); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player p, InteractionHand hand) {
        ItemStack st = p.m_21120_(hand);
        if (!st.m_150930_(this) || !p.m_6084_() || p.m_5833_() || p.m_9236_() != level) return InteractionResultHolder.m_19100_(st);
        if (p.m_36335_().m_41519_(this)) return InteractionResultHolder.m_19100_(st);
        if (level.f_46443_) return InteractionResultHolder.m_19090_(st);
        if (!level.f_46443_) {
            // page is zero-based, while the message key uses page + 1, so index 0 shows key
            // ...page.1.
            int page = page(st);
            p.m_5661_(Component.m_237115_("item.dg_slender.squid_note.page." + (page + 1)).m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC), false);
            level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.SQUID_NOTE.get(), SoundSource.PLAYERS, 0.8F, 1.0F);
            // True only at index 4, the fifth page.
            if (page + 1 >= PAGES) {
                // The secret message and whisper play only the first time; engraving, the award
                // call and the lair message repeat on every finish.
                if (!hasRead(p)) {
                    p.getPersistentData().m_128379_(FLAG, true);
                    p.m_5661_(Component.m_237115_("item.dg_slender.squid_note.secret").m_130940_(ChatFormatting.GOLD), false);
                    level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.SQUID_WHISPER_NAME.get(), SoundSource.HOSTILE, 0.8F, 1.0F);
                }
                // Engraves each clarinet in the main inventory list, then the off-hand stack,
                // which that list does not cover.
                for (ItemStack s : p.m_150109_().f_35974_) if (s.m_150930_(ModItems.CLARINET.get())) ClarinetItem.engrave(s);
                if (p.m_21206_().m_150930_(ModItems.CLARINET.get())) ClarinetItem.engrave(p.m_21206_());
                if (p instanceof ServerPlayer sp) {
                    HauntManager.award(sp, "squid_note");
                    // A null result sends no lair message.
                    BlockPos lair = SquidLairFeature.nearestKnown((ServerLevel) level, p.m_20183_(), 16);
                    if (lair != null) p.m_5661_(Component.m_237110_("item.dg_slender.squid_note.lair", lair.m_123341_(), lair.m_123343_()).m_130940_(ChatFormatting.DARK_RED), false);
                }
                // Finishing resets to the first page; any other page advances the index by one.
                st.m_41784_().m_128405_("Page", 0);
            } else st.m_41784_().m_128405_("Page", page + 1);
        }
        p.m_36335_().m_41524_(this, 10);
        return InteractionResultHolder.m_19092_(st, level.f_46443_);
    }

    /**
     * floorMod keeps any stored value in range: 7 becomes 2 and -1 becomes 4; an untagged stack
     * reads as 0.
     */
    public static int page(ItemStack stack) { return Math.floorMod(stack.m_41782_() ? stack.m_41783_().m_128451_("Page") : 0, PAGES); }
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        tip.add(Component.m_237115_("tooltip.dg_slender.squid.note.1").m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        int page = page(stack);
        tip.add(Component.m_237110_("tooltip.dg_slender.squid.note.page", page + 1, PAGES).m_130940_(ChatFormatting.DARK_GRAY));
    }
}
