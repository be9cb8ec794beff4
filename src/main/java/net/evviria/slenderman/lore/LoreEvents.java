/*
 * Server-side Forge handlers that drop lore notes from killed mobs and keep NoteLedger in step
 * with the notes that exist. The drops handler works out a chance from baseChance, pity, looting
 * and config, picks a variant the player lacks, stamps the stack with a fresh id and the killer's
 * UUID, and records it in the ledger. The expire, leave and crafted handlers release ids when
 * notes vanish or are bound into a book, and crafting also marks that book as bound. The
 * playerTick and openContainer handlers pass every stack they find to see, which refreshes known
 * ids or re-adds unknown ones from their tags.
 */
package net.evviria.slenderman.lore;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.entity.HoodieEntity;
import net.evviria.slenderman.entity.JeffEntity;
import net.evviria.slenderman.entity.MaskyEntity;
import net.evviria.slenderman.entity.john.BabyJohnEntity;
import net.evviria.slenderman.entity.john.HuggingJohnEntity;
import net.evviria.slenderman.entity.john.JohnEntity;
import net.evviria.slenderman.entity.john.MegaJohnEntity;
import net.evviria.slenderman.entity.john.SprintingJohnEntity;
import net.evviria.slenderman.entity.rake.RakeEntity;
import net.evviria.slenderman.entity.smile.SmileDogEntity;
import net.evviria.slenderman.entity.squid.SquidwardEntity;
import net.evviria.slenderman.haunt.HauntManager;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.item.ItemExpireEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The note drop table, and the ledger bookkeeping that tracks which
 * notes each player owns. A player holds at most five notes of any
 * one kind.
 */
@Mod.EventBusSubscriber(modid = "dg_slender")
public final class LoreEvents {

    /** Note identity. */
    public static final String TAG_ID = "LoreId";
    /** Player the note was dropped for. */
    public static final String TAG_OWNER = "LoreOwner";

    private LoreEvents() {
    }

    // -- drops ------------------------------------------------------------

    /**
     * Chance to drop — negative means this one doesn't drop notes.
     */
    static float baseChance(LivingEntity entity) {
        // Checks run top to bottom and the first match wins, so a type tested earlier takes
        // precedence over broader checks below it; -1 means no drop, both for the excluded cases
        // and for anything unlisted.
        if (entity instanceof MegaJohnEntity || Awakening.illusion(entity)) return -1F;
        if (entity instanceof BabyJohnEntity) return 0.020F;
        if (entity instanceof SprintingJohnEntity || entity instanceof HuggingJohnEntity) return 0.060F;
        if (entity instanceof JohnEntity) return 0.050F;
        if (entity instanceof HoodieEntity) return 0.110F;
        if (entity instanceof MaskyEntity) return 0.090F;
        if (entity instanceof JeffEntity) return 0.080F;
        // A summoned Rake and a tamed Smile Dog never drop notes.
        if (entity instanceof RakeEntity rake) return rake.isSummoned() ? -1F : 0.070F;
        if (entity instanceof SmileDogEntity dog) return dog.isTame() ? -1F : 0.070F;
        if (entity instanceof SquidwardEntity) return 0.080F;
        return -1F;
    }

    static LoreKind kindOf(LivingEntity entity) {
        if (entity instanceof MaskyEntity) return LoreKind.SLENDER;
        if (entity instanceof JeffEntity) return LoreKind.JEFF;
        if (entity instanceof RakeEntity) return LoreKind.RAKE;
        if (entity instanceof SmileDogEntity) return LoreKind.SMILE;
        if (entity instanceof SquidwardEntity) return LoreKind.SQUID;
        // Any entity not matched above, including the John types and Hoodie, falls through to
        // JOHN.
        return LoreKind.JOHN;
    }

    @SubscribeEvent
    public static void drops(LivingDropsEvent event) {
        LivingEntity dead = event.getEntity();
        if (!(dead.m_9236_() instanceof ServerLevel level) || !SlenderConfig.COMMON.loreNoteDrops.get()) {
            return;
        }
        // Only a real server player credited by the damage source earns a note; kills by a
        // FakePlayer are ignored.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer p) || p instanceof FakePlayer) {
            return;
        }
        float base = baseChance(dead);
        if (base < 0) {
            return;
        }
        LoreKind kind = kindOf(dead);
        NoteLedger ledger = NoteLedger.get(level.m_7654_());
        long now = level.m_7654_().m_129783_().m_46467_();
        List<NoteLedger.Entry> owned = ledger.owned(p.m_20148_(), kind, now);
        // Five owned notes of one kind is the cap, matching the five variants.
        if (owned.size() >= 5) {
            return;
        }
        // Worked example: a Hoodie (0.11, kind JOHN) killed with pity 3 and Looting II gives 0.11
        // + 0.045 + 0.02 = 0.175. That is under the 0.45 cap, and a config multiplier of 1.0
        // leaves it at 0.175. A bound book then multiplies it by 0.3, giving 0.0525.
        float pityStep = kind == LoreKind.JOHN ? 0.015F : 0.025F;
        float chance = base
                + pityStep * ledger.pity(p.m_20148_(), kind)
                + 0.010F * event.getLootingLevel();
        chance = Math.min(chance, 0.45F) * SlenderConfig.COMMON.loreNoteChance.get().floatValue();
        if (ledger.hasBook(p.m_20148_(), kind)) {
            chance *= 0.3F; // book already bound: notes get rarer
        }
        // A note drops only when the float roll is below chance; every miss raises pity, so the
        // next kill becomes likelier until a drop resets it.
        if (dead.m_217043_().m_188501_() >= chance) {
            ledger.bumpPity(p.m_20148_(), kind);
            return;
        }

        // pick a page the player doesn't own yet
        List<Integer> missing = new ArrayList<>();
        // Collects the variants 0 to 4 that no owned entry has; even with fewer than five entries
        // this list can be empty if entries repeat a variant.
        for (int i = 0; i < 5; i++) {
            int wanted = i;
            if (owned.stream().noneMatch(o -> o.variant == wanted)) {
                missing.add(i);
            }
        }
        if (missing.isEmpty()) {
            return;
        }
        int variant = missing.get(dead.m_217043_().m_188503_(missing.size()));

        ItemStack note = new ItemStack(LoreItems.note(kind, variant));
        // The random id ties this stack to its ledger entry, and the owner tag lets see rebuild
        // that entry if the ledger no longer knows the id.
        UUID id = UUID.randomUUID();
        CompoundTag tag = note.m_41784_();
        tag.m_128362_(TAG_ID, id);
        tag.m_128362_(TAG_OWNER, p.m_20148_());
        ledger.add(id, p.m_20148_(), kind, variant, now);
        ledger.resetPity(p.m_20148_(), kind);

        // The note spawns half a block above the body and is added to the event's drop list rather
        // than straight into the level.
        ItemEntity ie = new ItemEntity(level, dead.m_20185_(), dead.m_20186_() + 0.5, dead.m_20189_(), note);
        ie.m_32060_();
        ie.m_149678_(); // the dropped note never despawns
        event.getDrops().add(ie);
        level.m_6263_(null, dead.m_20185_(), dead.m_20186_(), dead.m_20189_(),
                SoundEvents.f_11713_, SoundSource.PLAYERS, 1.2F, 0.6F);

        // The count shown is owned.size() + 1 out of 5; for example, a third note reports 3 of 5.
        p.m_5661_(Component.m_237110_(
                        "message.dg_slender." + kind.notePrefix + "_dropped",
                        owned.size() + 1, 5)
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC), true);
        HauntManager.award(p, "lore_first_note");
    }

    // -- bookkeeping ------------------------------------------------------

    static UUID noteId(ItemStack stack) {
        // Returns null for any stack that is not a LoreNoteItem or lacks the LoreId tag, so
        // callers can pass any stack.
        if (!(stack.m_41720_() instanceof LoreNoteItem) || !stack.m_41782_()
                || !stack.m_41783_().m_128403_(TAG_ID)) {
            return null;
        }
        return stack.m_41783_().m_128342_(TAG_ID);
    }

    @SubscribeEvent
    public static void expire(ItemExpireEvent event) {
        UUID id = noteId(event.getEntity().m_32055_());
        if (id != null && event.getEntity().m_9236_() instanceof ServerLevel level) {
            NoteLedger.get(level.m_7654_()).release(id);
        }
    }

    /** A note item that is killed or discarded from the world releases
     *  its ledger entry. */
    @SubscribeEvent
    public static void leave(EntityLeaveLevelEvent event) {
        // Only KILLED and DISCARDED count as the note being gone; any other removal reason, such
        // as chunk unloading, leaves the entry in place.
        if (!(event.getEntity() instanceof ItemEntity ie)
                || !(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        Entity.RemovalReason reason = ie.m_146911_();
        if (reason != Entity.RemovalReason.KILLED && reason != Entity.RemovalReason.DISCARDED) {
            return;
        }
        ItemStack stack = ie.m_32055_();
        // An empty stack carries no note, so there is nothing to release.
        if (stack.m_41619_()) {
            return;
        }
        UUID id = noteId(stack);
        if (id != null) {
            NoteLedger.get(level.m_7654_()).release(id);
        }
    }

    /** Crafting a lore book consumes its notes: release them from the
     *  ledger and record the bound book. */
    @SubscribeEvent
    public static void crafted(PlayerEvent.ItemCraftedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer p)
                || !(event.getCrafting().m_41720_() instanceof LoreBookItem book)) {
            return;
        }
        NoteLedger ledger = NoteLedger.get(p.f_8924_);
        Container inv = event.getInventory();
        // Every slot of the crafting inventory is scanned, so all notes consumed by the recipe are
        // released, not only the first.
        for (int i = 0; i < inv.m_6643_(); i++) {
            UUID id = noteId(inv.m_8020_(i));
            if (id != null) {
                ledger.release(id);
            }
        }
        // Recorded after the releases; drops later checks this through hasBook to cut that kind's
        // note chance to 30%.
        ledger.bookBound(p.m_20148_(), book.kind);
        p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_11887_,
                SoundSource.PLAYERS, 1.0F, 0.5F);
        HauntManager.award(p, "lore_" + book.kind.book);
    }

    // -- presence ---------------------------------------------------------

    private static void see(NoteLedger ledger, ItemStack stack, long now) {
        UUID id = noteId(stack);
        if (id == null) {
            return;
        }
        // A known id gets its timestamp refreshed. An unknown id is re-added only if the stack
        // also has an owner tag, using the item's own kind and index.
        if (ledger.known(id)) {
            ledger.touch(id, now);
        } else if (stack.m_41783_().m_128403_(TAG_OWNER) && stack.m_41720_() instanceof LoreNoteItem note) {
            ledger.add(id, stack.m_41783_().m_128342_(TAG_OWNER), note.kind, note.index, now);
        }
    }

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer p)) {
            return;
        }
        // Scans only on ticks where the player's counter is a multiple of 100, which limits how
        // often every slot is walked.
        if (p.f_19797_ % 100 != 0) {
            return;
        }
        NoteLedger ledger = NoteLedger.get(p.f_8924_);
        long now = p.f_8924_.m_129783_().m_46467_();
        // Covers the two inventory lists and every slot of the container from m_36327_; no other
        // slot list is scanned here.
        for (ItemStack stack : p.m_150109_().f_35974_) {
            see(ledger, stack, now);
        }
        for (ItemStack stack : p.m_150109_().f_35976_) {
            see(ledger, stack, now);
        }
        for (int i = 0; i < p.m_36327_().m_6643_(); i++) {
            see(ledger, p.m_36327_().m_8020_(i), now);
        }
    }

    @SubscribeEvent
    public static void openContainer(PlayerContainerEvent.Open event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) {
            return;
        }
        NoteLedger ledger = NoteLedger.get(p.f_8924_);
        long now = p.f_8924_.m_129783_().m_46467_();
        // Every slot of the opened menu is passed to see, so notes kept in a container are
        // refreshed whenever a player opens it.
        event.getContainer().f_38839_.forEach(slot -> see(ledger, slot.m_7993_(), now));
    }
}
