/*
 * An item whose stack tag holds a page index that selects one of eight site kinds in LEADS. Using
 * it on the server prints the page's title and report. It then gives the bearing and distance to
 * the nearest site of that kind from SiteData, and the exact x and z with the perk. Finally it
 * plays a sound, hands the page to CaseEvents, tags the stack as filed if accepted, and starts a
 * cooldown. The name and tooltip show the same index, counted from 1.
 */
package net.evviria.slenderman.progress;

import java.util.List;

import net.evviria.slenderman.location.LocationKind;
import net.evviria.slenderman.location.SiteData;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Reading a page shows its report and the bearing and distance to the nearest
 * site of the page's lead. With the exact-pages perk it also gives the
 * coordinates.
 */
public class ExpeditionPageItem extends Item {
    /** the site kind each page points to, by page index */
    static final LocationKind[] LEADS = {
        LocationKind.CAMP, LocationKind.JOHN, LocationKind.SMILE, LocationKind.RAKE,
        LocationKind.SQUIDWARD, LocationKind.JEFF, LocationKind.MASKY, LocationKind.BUNKER
    };
    /** per-lead flag, false for every page */
    static final boolean[] LEADS_SITE_ONLY = {
        false, false, false, false, false, false, false, false
    };
    public ExpeditionPageItem(Properties props) {
        // Caps the stack at 16 and gives the item uncommon rarity.
        super(props.m_41487_(16).m_41497_(Rarity.UNCOMMON));
    }

    /** the page index stored on the stack, 0 when it has no tag */
    public static int page(ItemStack s) {
        // floorMod keeps any stored value inside LEADS, so a stored -1 reads as page 7 and a
        // stored 9 as page 1.
        return s.m_41782_() ? Math.floorMod(s.m_41783_().m_128451_("Page"), LEADS.length) : 0;
    }

    /** index of the page after the one leading to this kind, or -1 */
    static int pageFor(LocationKind k) {
        for (int i = 0; i < LEADS.length; i++) {
            if (LEADS[i] == k) {
                // Wraps at the end: CAMP at index 0 gives 1, BUNKER at index 7 gives 0.
                return (i + 1) % LEADS.length;
            }
        }
        return -1;
    }

    /** A stack of `item` carrying the given page index. */
    public static ItemStack of(Item item, int page) {
        ItemStack s = new ItemStack(item);
        s.m_41784_().m_128405_("Page", page);
        return s;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // All messages, the lookup and the filing happen only on the server.
        if (!level.f_46443_ && player instanceof ServerPlayer sp) {
            final int page = page(stack);
            sp.m_5661_(Component.m_237110_("expedition.dg_slender.title", page + 1)
                    .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD), false);
            sp.m_5661_(Component.m_237115_("expedition.dg_slender.page." + (page + 1))
                    .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC), false);

            LocationKind lead = LEADS[page];
            // The nearest site is searched from the player's current block position, so the answer
            // changes as the player moves.
            SiteData.Site site = SiteData.get(sp.m_284548_()).nearest(sp.m_20183_(), lead);
            if (site != null) {
                BlockPos to = site.pos();
                // The distance is the square root of the squared block distance, height included,
                // truncated to int: 30 east and 40 south on one level gives 50.
                sp.m_5661_(Component.m_237110_("expedition.dg_slender.bearing",
                        Component.m_237115_("location.dg_slender." + lead.structure),
                        bearing(sp.m_20183_(), to), (int) Math.sqrt(to.m_123331_(sp.m_20183_())))
                        .m_130940_(ChatFormatting.AQUA), false);
                // The perk is checked against the player's current rank on each use, not stored on
                // the stack.
                if (Perks.exactPages(CaseFile.rank(sp))) {
                    // with the perk, the page also says where, not only which way
                    sp.m_5661_(Component.m_237110_("expedition.dg_slender.exact", to.m_123341_(), to.m_123343_())
                            .m_130944_(ChatFormatting.DARK_AQUA, ChatFormatting.ITALIC), false);
                }
            } else {
                sp.m_5661_(Component.m_237110_("expedition.dg_slender.no_bearing",
                        Component.m_237115_("location.dg_slender." + lead.structure)).m_130940_(ChatFormatting.DARK_GRAY), false);
            }
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 1.0f, 0.8f);
            // mark the stack as filed when the case accepts this page
            if (CaseEvents.page(sp, page)) {
                stack.m_41784_().m_128379_("Filed", true);
            }
            // Puts every stack of this item on a 20-tick cooldown, which stops repeated use from
            // spamming chat and the case.
            player.m_36335_().m_41524_(this, 20);
            return InteractionResultHolder.m_19096_(stack);
        }
        // Reached on the client, or on the server when the player is not a ServerPlayer; the
        // client flag is passed so the result differs by side.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    static Component bearing(BlockPos from, BlockPos to) {
        // atan2 takes the z difference first, giving -180 to 180 degrees.
        double a = Math.toDegrees(Math.atan2(to.m_123343_() - from.m_123343_(), to.m_123341_() - from.m_123341_())); // 0 = +x (east), 90 = +z (south)
        String[] dirs = {"east", "southeast", "south", "southwest", "west", "northwest", "north", "northeast"};
        // Each 45-degree sector rounds to one of eight directions: a target 10 west and 10 south
        // gives 135 degrees, index 3, southwest; one 10 north gives -90, then -2, which floorMod
        // turns into 6, north.
        int i = Math.floorMod(Math.round(a / 45.0), 8);
        return Component.m_237115_("direction.dg_slender." + dirs[i]);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // The page number fills the name's translation argument, so page index 0 shows as 1.
        return Component.m_237110_(m_5524_(), page(stack) + 1);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Each page has its own description line, keyed by the 1-based page number.
        tooltip.add(Component.m_237115_("tooltip.dg_slender.expedition_page." + (page(stack) + 1))
                .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        tooltip.add(Component.m_237115_("tooltip.dg_slender.expedition_page.use").m_130940_(ChatFormatting.DARK_AQUA));
        tooltip.add(Component.m_237115_("tooltip.dg_slender.expedition_page.share")
                .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
    }
}
