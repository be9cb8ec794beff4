/*
 * Keeps per-player research in one compound under KEY in the player's persistent data. It holds a
 * true flag per learned dossier id and an "issued_" flag per handed-out book. read pulls the id
 * from a book's "Dossier" tag and hands it to learn. learn sets the flag, applies squid effects
 * every time, and on the first read only sends a message, awards advancements and unlocks recipes.
 * book builds the written book, giveBook decides whether a copy is free or costs paper, and
 * showMap lists nearby surveyed sites.
 */
package net.evviria.slenderman.location;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.haunt.HauntManager;
import net.evviria.slenderman.item.squid.ClarinetItem;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Tracks which dossiers a player has read, hands out dossier books and unlocks the recipes each dossier teaches. */
public final class FieldResearch {
    private FieldResearch() { }
    public static final String KEY = "dg_slender_research";
    // the first ten entries count toward research_complete
    public static final List<String> DOSSIERS = List.of("john", "squid", "smile", "rake", "slender", "jeff", "masky", "camp", "dover", "mega", "john_victims", "squid_diary", "smile_owner", "rake_witness", "hunters_log");

    /**
     * A missing compound or key reads as false, so unread dossiers need no stored entry.
     */
    public static boolean has(Player player, String id) { return player.getPersistentData().m_128469_(KEY).m_128471_(id); }

    /** Learns the dossier named in the book's tag, if it is a known one. */
    public static void read(ServerPlayer player, ItemStack book) {
        // Books without a tag, and ids not in DOSSIERS, are ignored silently.
        if (!book.m_41782_()) return;
        String id = book.m_41783_().m_128461_("Dossier");
        if (DOSSIERS.contains(id)) learn(player, id);
    }

    public static void learn(ServerPlayer player, String id) {
        if (!DOSSIERS.contains(id)) return;
        // The compound is written back after setting the flag, so the flag is kept even when the
        // compound was just created empty.
        CompoundTag data = player.getPersistentData().m_128469_(KEY);
        boolean fresh = !data.m_128471_(id);
        data.m_128379_(id, true);
        player.getPersistentData().m_128365_(KEY, data);
        // The squid effects run on every read, not only the first, so clarinets picked up later
        // are engraved on the next reading.
        if (id.equals("squid")) {
            player.getPersistentData().m_128379_("dg_slender.squid_note", true);
            // engrave every clarinet in the main inventory and the offhand
            for (ItemStack stack : player.m_150109_().f_35974_) if (stack.m_150930_(ModItems.CLARINET.get())) ClarinetItem.engrave(stack);
            if (player.m_21206_().m_150930_(ModItems.CLARINET.get())) ClarinetItem.engrave(player.m_21206_());
        }
        // Everything below runs once per dossier, because fresh is false once the flag was already
        // set.
        if (!fresh) return;
        player.m_5661_(Component.m_237110_("message.dg_slender.research_learned", Component.m_237115_("dossier.dg_slender." + id)).m_130940_(ChatFormatting.GOLD), false);
        award(player, "research_" + id);
        // recipes unlocked by each dossier
        String[] recipes = switch (id) {
            case "john", "john_victims" -> new String[]{"immortal_blade", "cursed_totem", "ward_lantern", "bear_trap", "oil_lamp"};
            case "squid", "squid_diary" -> new String[]{"clarinet", "shotgun_shell", "ward_lantern", "clarinet_block", "candelabra"};
            case "smile", "smile_owner" -> new String[]{"nightmare_charm", "loyalty_collar", "fang_amulet", "dream_catcher", "brazier"};
            case "rake", "dover", "rake_witness" -> new String[]{"mind_amulet", "resonance_chime", "ceiling_spikes", "rake_trap", "tin_can_alarm", "mind_ward"};
            case "hunters_log" -> new String[]{"field_compass", "ward_lantern", "bear_trap", "tin_can_alarm", "brazier", "mind_ward", "dream_catcher", "red_bulb"};
            default -> new String[]{"field_compass", "ward_lantern"};
        };
        // Each short name goes through SlenderMod.id, and all of them are unlocked in one call.
        player.m_7902_(Arrays.stream(recipes).map(SlenderMod::id).toArray(ResourceLocation[]::new));
        // Completion is rechecked on each fresh learn. For example, reading mega after the other
        // nine of the first ten awards research_complete, while the last five ids never affect it.
        if (DOSSIERS.stream().limit(10).allMatch(dossier -> has(player, dossier))) award(player, "research_complete");
    }

    public static ItemStack book(String id) {
        ItemStack item = new ItemStack(Items.f_42615_);
        CompoundTag tag = item.m_41784_();
        tag.m_128359_("Dossier", id);
        tag.m_128359_("title", "Field dossier: " + id);
        tag.m_128359_("author", "Expedition 17");
        // Each book always gets five pages, keyed lore.dg_slender.<id>.1 through .5, whether or
        // not those keys have text.
        tag.m_128379_("resolved", true); // pages are serialized translatable components
        ListTag pages = new ListTag();
        for (int page = 1; page <= 5; page++) pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237115_("lore.dg_slender." + id + "." + page))));
        tag.m_128365_("pages", pages);
        // The display name is set to the translated dossier name, so the book shows that name
        // rather than the title string.
        item.m_41714_(Component.m_237115_("dossier.dg_slender." + id));
        return item;
    }

    /** Hands out a dossier book unless one is already carried; outside creative a repeat copy costs the paper held in the main hand. */
    public static void giveBook(ServerPlayer player, String id) {
        if (!DOSSIERS.contains(id) || player.m_5833_() || !player.m_6084_()) return;
        // The check covers the main inventory, the offhand and the stack held on the open menu's
        // cursor, so a book being moved still counts as carried.
        boolean carried = player.m_150109_().f_35974_.stream().anyMatch(stack -> isDossier(stack, id))
                || isDossier(player.m_21206_(), id) || isDossier(player.f_36096_.m_142621_(), id);
        // Marking the book as issued even when it is already carried means a later request, after
        // that copy is lost, is treated as a replacement.
        if (carried) { markIssued(player, id); player.m_5661_(Component.m_237115_("message.dg_slender.dossier_carried"), true); return; }
        // A copy counts as a replacement if one was issued before or the dossier has already been
        // read.
        boolean replacement = player.getPersistentData().m_128469_(KEY).m_128471_("issued_" + id)
                || player.getPersistentData().m_128469_(KEY).m_128471_(id);
        ItemStack paper = player.m_21205_();
        // The first copy is free. A replacement outside creative needs paper in the main hand,
        // checked here but consumed only after the book is added.
        if (replacement && !player.m_7500_() && !paper.m_150930_(Items.f_42516_)) { player.m_5661_(Component.m_237115_("message.dg_slender.dossier_replace"), true); return; }
        // refuse before any paper is consumed when there is no free slot
        if (player.m_150109_().m_36062_() < 0) { player.m_5661_(Component.m_237115_("message.dg_slender.dossier_full"), true); return; }
        ItemStack book = book(id);
        // Adding can still fail after the free-slot check; in that case nothing is consumed or
        // marked.
        if (!player.m_150109_().m_36054_(book)) { player.m_5661_(Component.m_237115_("message.dg_slender.dossier_full"), true); return; }
        if (replacement && !player.m_7500_()) paper.m_41774_(1);
        markIssued(player, id);
        // Broadcasting the inventory menu changes sends the new book and the reduced paper to the
        // client.
        player.f_36095_.m_38946_();
        player.m_5661_(Component.m_237115_("message.dg_slender.dossier_found"), true);
    }

    /**
     * A stack matches only if it is a written book whose "Dossier" tag equals the id, so other
     * written books never block a copy.
     */
    private static boolean isDossier(ItemStack stack, String id) { return stack.m_150930_(Items.f_42615_) && stack.m_41782_() && id.equals(stack.m_41783_().m_128461_("Dossier")); }
    private static void markIssued(ServerPlayer player, String id) { CompoundTag data = player.getPersistentData().m_128469_(KEY); data.m_128379_("issued_" + id, true); player.getPersistentData().m_128365_(KEY, data); }

    public static void showMap(ServerPlayer player) {
        List<SiteData.Site> sites = SiteData.get(player.m_284548_()).all();
        player.m_5661_(Component.m_237115_("message.dg_slender.survey_map"), false);
        // Sites are sorted by squared distance to the player's block position and cut to the
        // closest 16, each reusing the compass line format.
        sites.stream().sorted(Comparator.comparingDouble(site -> site.pos().m_123331_(player.m_20183_()))).limit(16).forEach(site -> player.m_5661_(Component.m_237110_("message.dg_slender.compass_target", Component.m_237115_("location.dg_slender." + site.kind().structure), site.pos().m_123341_(), site.pos().m_123342_(), site.pos().m_123343_()), false));
        // The empty message follows the header, so an empty survey still prints both lines.
        if (sites.isEmpty()) player.m_5661_(Component.m_237115_("message.dg_slender.survey_empty"), false);
    }

    public static void award(ServerPlayer player, String id) { HauntManager.award(player, id); }
}
