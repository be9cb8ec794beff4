/*
 * Keeps each player's case file and sanity up to date through server-side Forge event handlers. A
 * per-player tick drives the timed work: sight checks every 10 ticks, then every 20 ticks a sanity
 * change from drain, threshold messages, omens every 600 ticks and supply caches every 1200 ticks,
 * ending in a client sync. Evidence paths (sightings, filming, pages, sites, kills, bound books)
 * end in changed, which pays any rank rewards owed and then sends a CasePacket. Per-player state
 * lives in the CaseFile tag (LastOmen, LastCache, CacheRecorder) and in Sanity. Other handlers
 * carry that data across respawns, re-sync on login or dimension change, cancel natural creature
 * spawns during the grace days and add Expedition pages to vanilla chest loot.
 */
package net.evviria.slenderman.progress;

import java.util.List;

import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.haunt.HauntManager;
import net.evviria.slenderman.location.LocationContent;
import net.evviria.slenderman.location.LocationKind;
import net.evviria.slenderman.location.RelicBlock;
import net.evviria.slenderman.location.SiteData;
import net.evviria.slenderman.location.WardCoverage;
import net.evviria.slenderman.lore.Awakening;
import net.evviria.slenderman.network.CasePacket;
import net.evviria.slenderman.network.SlenderNetwork;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModItems;
import net.evviria.slenderman.registry.ModSounds;
import net.evviria.slenderman.util.SightHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.EmptyLootItem;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

/**
 * Case-file event wiring: sighting, filming and kill evidence, sanity drain and recovery driven
 * by light / creatures / sites / company, omens, supply caches, rank rewards, client syncs,
 * death tips, the spawn grace period, and the Expedition page loot-table injection.
 */
@Mod.EventBusSubscriber(modid = "dg_slender")
public final class CaseEvents {

    /**
     * Holds only static event handlers, which the subscriber annotation registers by class, so no
     * instance is ever needed.
     */
    private CaseEvents() {
    }

    /** Awards an advancement. */
    public static void award(ServerPlayer p, String path) {
        // Delegates to HauntManager, so advancement paths here share its handling.
        HauntManager.award(p, path);
    }

    // ===== filming ========================================================================

    /** A creature caught on camera: log the filming the first time. */
    static void filmed(ServerPlayer p, Creature c) {
        // Filming implies a sighting, so the creature is marked seen before the film flag is
        // tried. That way a creature filmed before it was spotted still counts as seen.
        CaseFile.see(p, c);
        // film returns false when this creature was already filmed, so repeat filming sends no
        // message, award or sync.
        if (!CaseFile.film(p, c)) {
            return; // filmed before: nothing new
        }
        p.m_5661_(Component.m_237110_("message.dg_slender.case_filmed", name(c))
                .m_130940_(ChatFormatting.RED), true);
        award(p, "case_filmed");
        // Checks every Creature value and stops at the first one not yet filmed. The all-filmed
        // award fires only on the filming that completes the set.
        boolean all = true;
        for (Creature k : Creature.values()) {
            if (!CaseFile.filmed(p, k)) {
                all = false;
                break;
            }
        }
        if (all) {
            award(p, "case_filmed_all");
        }
        // Cue 2 marks new evidence; changed replaces it with 3 if the filming also earned a rank.
        changed(p, 2);
    }

    // ===== found notes / expedition sites =================================================

    /**
     * Logs the first find of an Expedition page. Returns true when the page was new.
     */
    static boolean page(ServerPlayer p, int page) {
        // addPage returns false for a page already logged, so a duplicate only shows a grey notice
        // and skips the sync.
        if (!CaseFile.addPage(p, page)) {
            p.m_5661_(Component.m_237115_("message.dg_slender.case_page_known")
                    .m_130940_(ChatFormatting.DARK_GRAY), true);
            return false;
        }
        // The count is read after the add, so the first page found shows as 1 of 8.
        p.m_5661_(Component.m_237110_("message.dg_slender.case_page", CaseFile.count(p, "Pages"), 8)
                .m_130940_(ChatFormatting.GOLD), true);
        // The expedition advancement fires once the eighth distinct page is logged.
        if (CaseFile.count(p, "Pages") >= 8) {
            award(p, "case_expedition");
        }
        changed(p, 2);
        return true;
    }

    /**
     * Builds the translated name from the creature id, matching the entity.dg_slender.<id>
     * translation keys.
     */
    static Component name(Creature c) {
        return Component.m_237115_("entity.dg_slender." + c.id);
    }

    /** Hands out any rank rewards still owed, then re-syncs. */
    static void changed(ServerPlayer p, int cue) {
        // Pays out every rank between the last rewarded one and the current one, in order. For
        // example, with rank 3 and rewarded 1, ranks 2 and then 3 are stored and rewarded. If rank
        // is not above rewarded, nothing happens.
        int rank = CaseFile.rank(p);
        int done = CaseFile.rewarded(p);
        boolean up = false;
        while (done < rank) {
            // The rewarded rank is stored before the reward is handed out, so the stored value
            // always matches what has been paid.
            CaseFile.setRewarded(p, ++done);
            reward(p, done);
            up = true;
        }
        // Any rank-up forces cue 3. Otherwise the caller's cue is sent unchanged.
        sync(p, (byte) (up ? 3 : cue));
    }

    /**
     * Sends one packet with the case-file snapshot, current sanity and a cue byte. In this file, 0
     * is a plain refresh, 1 a low-sanity cue, 2 new evidence, 3 a rank-up, 4 a cache, and 10 plus
     * the creature ordinal an omen.
     */
    static void sync(ServerPlayer p, byte cue) {
        SlenderNetwork.toPlayer(p, new CasePacket(CaseFile.snapshot(p), Sanity.get(p), cue));
    }

    /** Rank-up: fanfare, title, hints, and (config permitting) gear. */
    private static void reward(ServerPlayer p, int rank) {
        // RANK_KEYS is indexed directly by rank, so rank must lie within that array.
        Component title = Component.m_237115_("case.dg_slender.rank." + CaseFile.RANK_KEYS[rank]);
        p.m_5661_(Component.m_237110_("message.dg_slender.case_rank", title)
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD), false);
        p.m_5661_(Component.m_237115_("message.dg_slender.case_rank." + rank)
                .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC), false);
        p.m_6330_(ModSounds.CASE_RANK.get(), SoundSource.PLAYERS, 0.6F, 1.0F);
        award(p, "case_rank_" + rank);
        // Hints for the new rank are taught before the field-guide pointer, which reads the
        // snapshot after the rank change.
        CaseHints.teach(p, rank);
        // Point the player at the next step of the field guide.
        p.m_5661_(Component.m_237115_("guide.dg_slender.head")
                .m_7220_(CaseGuide.next(CaseFile.snapshot(p)))
                .m_130940_(ChatFormatting.DARK_AQUA), false);
        // With rank rewards switched off in config, the player still gets the messages, sound,
        // advancement and hints, but no items.
        if (!SlenderConfig.COMMON.rankRewards.get()) {
            return;
        }
        // Only ranks 1 to 5 carry gear. Any other rank yields an empty list and gives nothing.
        List<ItemStack> gifts = switch (rank) {
            case 1 -> List.of(new ItemStack(ModItems.FLASHLIGHT.get()),
                    new ItemStack(net.minecraft.world.item.Items.f_42000_, 16));
            case 2 -> List.of(new ItemStack(ModItems.CAMCORDER.get()),
                    new ItemStack(LocationContent.FIELD_COMPASS.get()),
                    new ItemStack(ModItems.TAPE_RECORDER.get()),
                    new ItemStack(ModItems.SALT.get(), 16));
            case 3 -> List.of(new ItemStack(LocationContent.ITEMS.get("ward_lantern").get(), 2),
                    new ItemStack(LocationContent.MIND_AMULET.get()),
                    new ItemStack(ModItems.CALMING_TEA.get(), 3));
            case 4 -> List.of(new ItemStack(LocationContent.NIGHTMARE_CHARM.get()),
                    new ItemStack(ModItems.SQUID_PILLS.get(), 4),
                    new ItemStack(Items.f_42436_, 2));
            case 5 -> List.of(new ItemStack(Items.f_42747_),
                    new ItemStack(ModItems.SLENDER_PAGE.get(), 8),
                    new ItemStack(Items.f_42437_),
                    new ItemStack(ModItems.MUSIC_DISC_CASE17.get()));
            default -> List.of();
        };
        // Each gift goes through give, so a full inventory drops the leftover instead of losing
        // it.
        for (ItemStack g : gifts) {
            give(p, g);
        }
    }

    static void give(ServerPlayer p, ItemStack g) {
        // Works on a copy so the caller's stack is never altered. Whatever the inventory cannot
        // take stays in the copy and is dropped at the player.
        ItemStack c = g.m_41777_();
        p.m_150109_().m_36054_(c);
        if (!c.m_41619_()) {
            p.m_36176_(c, false);
        }
    }

    // ===== loops ===========================================================================

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent e) {
        // Runs only once per tick, at the END phase, and only for a living, non-spectator server
        // player.
        if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer p)
                || p.m_5833_() || !p.m_6084_()) {
            return;
        }
        ServerLevel l = p.m_284548_();
        // Sight checks twice a second: a newly seen creature becomes evidence.
        if (p.f_19797_ % 10 == 0) {
            sight(p, l);
        }
        // Everything below runs once every 20 ticks. The later omen, cache and 60-tick checks are
        // multiples of 20, so they line up with these passes.
        if (p.f_19797_ % 20 != 0) {
            return;
        }
        CaseHints.check(p);
        // Sanity is captured before this pass changes it, so threshold crossings and the need to
        // sync can be detected afterwards.
        float before = Sanity.get(p);
        if (SlenderConfig.COMMON.sanity.get() && !p.m_7500_()) {
            // drain returns a positive value to lose and a negative or zero value to recover.
            float d = drain(p, l);
            if (d > 0) {
                // Peaceful drains at a quarter of the rate.
                Sanity.lose(p, l.m_46791_() == net.minecraft.world.Difficulty.PEACEFUL ? d * 0.25F : d);
            } else {
                // A zero result calls gain with zero, leaving sanity unchanged.
                Sanity.gain(p, -d);
            }
            Sanity.consequences(p, Sanity.get(p));
            // Deep breakdowns reach into the world: nearby lights go out.
            if (Sanity.get(p) <= 10 && p.f_19797_ % 800 == 0) {
                snuff(p, l);
            }
        } else {
            // Sanity disabled or creative: hold it at full.
            Sanity.set(p, 100);
        }
        // Threshold words as the mind crosses band edges (downward only).
        float s = Sanity.get(p);
        // Each band edge is checked on its own. For example, a drop from 60 to 20 in one pass
        // crosses both 50 and 25 and sends two messages. The 0.5 edge picks the break message and
        // is the only edge below 1 that grants the breakdown advancement.
        for (float th : new float[]{50, 25, 0.5F}) {
            if (before > th && s <= th) {
                p.m_5661_(Component.m_237115_(th > 30 ? "message.dg_slender.sanity_uneasy"
                        : th > 1 ? "message.dg_slender.sanity_panic" : "message.dg_slender.sanity_break")
                        .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC), true);
                p.m_6330_(ModSounds.SANITY_RING.get(), SoundSource.AMBIENT, 0.7F, 1.0F);
                if (th < 1) {
                    award(p, "case_breakdown");
                }
            }
        }
        // Random client cue while sanity is low; more often the lower it is.
        byte cue = 0;
        // The cue is rolled only while awake and below 50 sanity. At sanity 30 the chance is 1 in
        // 30 per second; at 20 it rises to 1 in 12.
        if (s < 50 && !p.m_5803_() && p.m_217043_().m_188503_(s < 25 ? 12 : 30) == 0) {
            cue = 1;
        }
        // Omens: at night in the overworld, once the grace period is over.
        if (p.f_19797_ % 600 == 0 && l.m_46462_() && !p.m_7500_()
                && l.m_46472_() == Level.f_46428_ && !inGrace(l)) {
            // Omens run every 600 ticks, at night, in the overworld, for non-creative players and
            // outside the grace days. The omen may replace the low-sanity cue with its own
            // creature-coded cue.
            cue = omen(p, l, s, cue);
        }
        // Supply caches are checked once a minute.
        if (p.f_19797_ % 1200 == 0) {
            // The cache check runs once a minute. cache applies its own rank, cooldown and chance
            // gates.
            cache(p, l);
        }
        // Syncs when there is a cue, every 60 ticks as a heartbeat, or whenever sanity moved by
        // more than 0.01 this pass.
        if (cue != 0 || p.f_19797_ % 60 == 0 || Math.abs(before - s) > 0.01F) {
            sync(p, cue);
        }
    }

    /** Per-20-tick sanity change; positive drains, negative recovers. */
    private static float drain(ServerPlayer p, ServerLevel l) {
        net.minecraft.core.BlockPos at = p.m_20183_();
        int block = l.m_45517_(LightLayer.BLOCK, at);
        // Sky light is reduced by the current sky darkening.
        int sky = l.m_45517_(LightLayer.SKY, at) - l.m_7445_();
        int light = Math.max(block, sky);
        boolean torch = FlashlightItem.shining(p);
        // No sky light and well below sea level counts as underground.
        boolean underground = l.m_45517_(LightLayer.SKY, at) == 0
                && at.m_123342_() < l.m_5736_() - 8;
        float loss = 0;
        // Dark + any night-ish condition (the night itself, or standing underground).
        if (!torch && light <= 4 && (l.m_46462_() || underground)) {
            // Darkness without a held light drains 0.1 at night outdoors, or 0.06 underground.
            loss += underground ? 0.06F : 0.1F;
        }
        // Nearby menacing creatures drain by distance and dread; ones in sight count more.
        for (net.minecraft.world.entity.Mob m : l.m_6443_(net.minecraft.world.entity.Mob.class,
                p.m_20191_().m_82400_(24), Creature::menacing)) {
            Creature c = Creature.of(m);
            double dist = Math.sqrt(m.m_20280_(p));
            // The weight falls linearly to zero at 24 blocks and drops to 40 percent when the
            // creature is not in sight. For example, a dread-1 creature 12 blocks away and unseen
            // gives 0.5 × 1 × 0.4 = 0.2, which adds 0.1 to the loss.
            float w = (float) Math.max(0, 1 - dist / 24) * c.dread
                    * (SightHelper.canSee(p, m) ? 1 : 0.4F);
            loss += w * 0.5F;
        }
        // Unsettling effects.
        if (p.m_21023_(ModEffects.HAUNTED.get())) {
            loss += 0.15F;
        }
        if (p.m_21023_(ModEffects.NIGHTMARE.get())) {
            loss += 0.12F;
        }
        if (p.m_21023_(ModEffects.PARANOIA.get())) {
            loss += 0.12F;
        }
        // Dread scales with its amplifier.
        if (p.m_21023_(ModEffects.DREAD.get())) {
            // At amplifier 0 this adds 0.06; at amplifier 2 it adds 0.18.
            loss += 0.06F * (1 + p.m_21124_(ModEffects.DREAD.get()).m_19564_());
        }
        // Having both of these effects still adds only 0.06.
        if (p.m_21023_(ModEffects.RED_MIST.get()) || p.m_21023_(ModEffects.INSOMNIA.get())) {
            loss += 0.06F;
        }
        // Standing inside a known site is unsettling.
        for (var site : SiteData.get(l).within(at, 32)) {
            double d = Math.sqrt(site.pos().m_123331_(at));
            if (d < site.kind().radius) {
                // The loss shrinks toward the edge of the site. For example, 5 blocks into a site
                // of radius 20 adds 0.08 × 0.75 = 0.06.
                loss += 0.08F * (float) (1 - d / site.kind().radius);
                // Standing in it is evidence, too.
                found(p, site.kind());
                break;
            }
        }
        // Company means another living, non-spectator player within 16 blocks. It is computed once
        // and used by both the drain and the recovery branch.
        boolean company = !l.m_6443_(net.minecraft.world.entity.player.Player.class,
                p.m_20191_().m_82400_(16), o -> o != p && o.m_6084_() && !o.m_5833_()).isEmpty();
        // Deep, dark caves amplify the drain.
        if (!torch && light <= 4 && at.m_123342_() < 0) {
            loss *= 1.5F;
        }
        // Thunderstorms at night under open sky.
        if (l.m_46470_() && l.m_46462_() && l.m_45527_(at)) {
            loss += 0.04F;
        }
        if (company) {
            loss *= 0.75F; // company eases dread
        }
        // Composure: losses halved.
        if (p.m_21023_(ModEffects.COMPOSURE.get())) {
            loss *= 0.5F;
        }
        // Any real loss wins outright, so recovery is never mixed with drain in the same pass.
        if (loss > 0.001F) {
            return loss;
        }
        // Recovery.
        float gain = 0;
        // Bright light or a shining flashlight alone gives a small recovery.
        if (light >= 12 || torch) {
            gain += 0.05F;
        }
        // Daytime under open sky gives the largest single recovery bonus.
        if (l.m_46461_() && l.m_45527_(at)) {
            gain += 0.12F;
        }
        if (WardCoverage.mind(p)) {
            gain += 0.15F;
        }
        // Scans the blocks within 4 of the player's box for any of three listed blocks. A match
        // adds 0.1 once, however many are found.
        if (l.m_45556_(p.m_20191_().m_82400_(4))
                .anyMatch(st -> st.m_60713_(net.minecraft.world.level.block.Blocks.f_50683_)
                        || st.m_60713_(net.minecraft.world.level.block.Blocks.f_50684_)
                        || st.m_60713_(net.minecraft.world.level.block.Blocks.f_50131_))) {
            gain += 0.1F;
        }
        // Counts only tamed animals owned by this player within 8 blocks.
        if (!l.m_6443_(net.minecraft.world.entity.TamableAnimal.class,
                p.m_20191_().m_82400_(8), t -> t.m_21824_() && t.m_21830_(p)).isEmpty()) {
            gain += 0.05F;
        }
        // Company doubles every recovery source. For example, a flashlight in daylight under open
        // sky with company gives (0.05 + 0.12) × 2 = 0.34.
        if (company) {
            gain *= 2.0F;
        }
        // Negated so the caller can treat a negative result as recovery. The result is zero when
        // no source applies.
        return -gain;
    }

    /** A deep breakdown made real: a light near the player goes out. */
    private static void snuff(ServerPlayer p, ServerLevel l) {
        // 256 is 16 squared, so any non-spectator player within 16 blocks whose sanity is above 25
        // prevents the snuff.
        if (!l.m_8795_(o -> o != p && o.m_20280_(p) < 256 && !o.m_5833_() && Sanity.get(o) > 25)
                .isEmpty()) {
            return; // a composed player nearby keeps the lights on
        }
        net.minecraft.core.BlockPos c = p.m_20183_();
        // Walks a box 6 blocks out on each horizontal axis and 3 up and down. It acts on the first
        // of the two listed blocks found in iteration order.
        for (net.minecraft.core.BlockPos b : net.minecraft.core.BlockPos.m_121925_(c, 6, 3, 6)) {
            var st = l.m_8055_(b);
            if ((st.m_60713_(net.minecraft.world.level.block.Blocks.f_50081_)
                    || st.m_60713_(net.minecraft.world.level.block.Blocks.f_50082_))) {
                // The block is destroyed with drops, followed by particles, a sound and a message.
                l.m_46961_(b, true);
                l.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123755_,
                        b.m_123341_() + 0.5, b.m_123342_() + 0.7, b.m_123343_() + 0.5,
                        6, 0.1, 0.1, 0.1, 0.01);
                l.m_5594_(null, b, net.minecraft.sounds.SoundEvents.f_11937_,
                        SoundSource.BLOCKS, 0.6F, 0.7F);
                p.m_5661_(Component.m_237115_("message.dg_slender.sanity_snuff")
                        .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC), true);
                return; // one at a time
            }
        }
    }

    /** A first visit logs the site; the matching Expedition page comes free with it. */
    private static void found(ServerPlayer p, LocationKind k) {
        // findLocation returns true only on the first visit to this site kind, so later visits add
        // nothing.
        if (CaseFile.findLocation(p, k.ordinal())) {
            p.m_5661_(Component.m_237110_("message.dg_slender.case_site",
                    Component.m_237115_("location.dg_slender." + k.structure))
                    .m_130940_(ChatFormatting.GOLD), true);
            // A negative page means this site kind has no matching page.
            int page = ExpeditionPageItem.pageFor(k);
            // The page item is given only when the case file lacks that page. Only the item is
            // handed over here; CaseFile.addPage is not called.
            if (page >= 0 && !CaseFile.hasPage(p, page)) {
                ItemStack st = ExpeditionPageItem.of(ModItems.EXPEDITION_PAGE.get(), page);
                give(p, st);
                p.m_5661_(Component.m_237115_("message.dg_slender.case_site_page")
                        .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC), false);
            }
            changed(p, 2);
        }
    }

    /** First direct sight of a creature: log it, shock it, chime. */
    private static void sight(ServerPlayer p, ServerLevel l) {
        // Searches a 40-block box around the player for any mob that maps to a Creature.
        for (net.minecraft.world.entity.Mob m : l.m_6443_(net.minecraft.world.entity.Mob.class,
                p.m_20191_().m_82400_(40), e -> Creature.of(e) != null)) {
            Creature c = Creature.of(m);
            // Only a creature not yet seen and in direct sight triggers the first-sight events.
            if (!CaseFile.seen(p, c) && SightHelper.canSee(p, m)) {
                CaseFile.see(p, c);
                // Composure blocks the first-sight shock.
                if (p.m_21023_(ModEffects.COMPOSURE.get())) {
                    p.m_5661_(Component.m_237115_("message.dg_slender.composure_held")
                            .m_130944_(ChatFormatting.AQUA, ChatFormatting.ITALIC), false);
                } else {
                    // The shock is scaled by a rank-based perk factor from Perks.shock.
                    Sanity.lose(p, c.shock * Perks.shock(CaseFile.rank(p)));
                }
                p.m_5661_(Component.m_237110_("message.dg_slender.case_seen", name(c))
                        .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC), true);
                p.m_6330_(ModSounds.CASE_PAGE.get(), SoundSource.PLAYERS, 0.8F, 1.0F);
                award(p, "case_seen");
                changed(p, 2);
                // Stops after the first new sighting. Other creatures are handled on later checks,
                // 10 ticks apart.
                return;
            }
        }
    }

    /**
     * A night omen: a biome-suggested creature's sound played some distance away. Costs a
     * little sanity and is shared with nearby players. Returns the cue byte to send
     * (creature-coded).
     */
    private static byte omen(ServerPlayer p, ServerLevel l, float sanity, byte cue) {
        // The tag is written in place, so the LastOmen stamp set below persists in the case file.
        CompoundTag tag = CaseFile.tag(p);
        long now = l.m_46467_();
        // Imposes a 1200-tick cooldown between omens for this player. Omens shared by nearby
        // players also stamp their cooldowns.
        if (now - tag.m_128454_("LastOmen") < 1200) {
            return cue; // cooldown
        }
        // Low sanity doubles the chance.
        if (!SlenderConfig.COMMON.omens.get() || p.m_217043_().m_188503_(Math.max(1, sanity < 25
                ? SlenderConfig.COMMON.omenChance.get() / 2 : SlenderConfig.COMMON.omenChance.get())) != 0) {
            return cue;
        }
        // Pick by biome, fall back by depth.
        var biome = l.m_204166_(p.m_20183_());
        Creature who;
        // The dark-path test for this tag must come before the plain test on the same tag further
        // down, or that branch would catch every such biome first.
        if (biome.m_203656_(BiomeTags.f_207611_)
                && biome.m_203543_().map(k -> k.m_135782_().m_135815_().contains("dark")).orElse(false)) {
            who = p.m_217043_().m_188499_() ? Creature.RAKE : Creature.HOODIE;
        } else if (biome.m_203656_(BiomeTags.f_207609_)) {
            who = p.m_217043_().m_188499_() ? Creature.SMILE : Creature.MASKY;
        } else if (biome.m_203656_(BiomeTags.f_207611_)) {
            who = p.m_217043_().m_188499_() ? Creature.MASKY : Creature.RAKE;
        } else if (biome.m_203656_(BiomeTags.f_207604_) || biome.m_203656_(BiomeTags.f_215816_)) {
            who = Creature.SQUID;
        } else if (p.m_20183_().m_123342_() < l.m_5736_() - 10) {
            who = p.m_217043_().m_188499_() ? Creature.JOHN : Creature.SMILE; // underground
        } else {
            // On the surface Jeff is picked 1 time in 3, and John otherwise.
            who = p.m_217043_().m_188503_(3) == 0 ? Creature.JEFF : Creature.JOHN; // surface
        }
        // default covers JEFF and any creature not listed.
        SoundEvent sound = switch (who) {
            case SMILE -> ModSounds.SMILE_WHINE.get();
            case JOHN -> ModSounds.JOHN_DISTANT.get();
            case SQUID -> ModSounds.SQUID_CLARINET_SOUR.get();
            case MASKY, HOODIE -> ModSounds.SLENDER_STATIC.get();
            case RAKE -> ModSounds.RAKE_SCREAM.get();
            default -> ModSounds.JEFF_GIGGLE.get();
        };
        // Played 28 blocks away in a random direction.
        double a = p.m_217043_().m_188500_() * Math.PI * 2;
        double x = p.m_20185_() + Math.cos(a) * 28;
        double z = p.m_20189_() + Math.sin(a) * 28;
        l.m_6263_(null, x, p.m_20186_(), z, sound, SoundSource.AMBIENT, 2.2F,
                0.85F + p.m_217043_().m_188501_() * 0.15F);
        // The Rake and Jeff may also leave a mark nearby.
        if (who == Creature.RAKE || who == Creature.JEFF) {
            sign(l, p, who);
        }
        p.m_5661_(Component.m_237115_("omen.dg_slender." + who.id)
                .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC), true);
        p.m_6330_(ModSounds.CASE_OMEN.get(), SoundSource.AMBIENT, 0.35F, 0.9F + p.m_217043_().m_188501_() * 0.2F);
        // The triggering player always loses 2. omen runs only for non-creative players.
        Sanity.lose(p, 2);
        tag.m_128356_("LastOmen", now);
        // Players within 48 blocks share the omen and its cooldown, at half the sanity cost.
        for (ServerPlayer o : l.m_8795_(o -> o != p && o.m_6084_() && !o.m_5833_() && o.m_20280_(p) < 2304)) {
            CaseFile.tag(o).m_128356_("LastOmen", l.m_46467_());
            o.m_5661_(Component.m_237115_("omen.dg_slender." + who.id)
                    .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC), true);
            o.m_6330_(ModSounds.CASE_OMEN.get(), SoundSource.AMBIENT, 0.35F, 0.95F);
            if (!o.m_7500_()) {
                Sanity.lose(o, 1);
            }
            // Each sharer gets its own sync carrying the omen cue. Their sanity change is sent at
            // once rather than waiting for their own tick.
            sync(o, (byte) (10 + who.ordinal()));
        }
        // Omen cues start at 10, keeping them clear of the fixed cues 0 to 4.
        return (byte) (10 + who.ordinal());
    }

    /** Best-effort evidence mark: Rake claws on a nearby wall, Jeff's stain on a floor. */
    private static void sign(ServerLevel l, ServerPlayer p, Creature who) {
        var block = LocationContent.BLOCKS.get(who == Creature.RAKE ? "claw_marks" : "blood_stain");
        // A missing block registration silently skips the mark.
        if (block == null) {
            return;
        }
        // Try up to 20 random spots around the player.
        for (int i = 0; i < 20; i++) {
            // Offsets run from -8 to 8 on x and z and from -1 to 3 on y, for up to 20 tries. If
            // all 20 tries fail, no mark is placed.
            net.minecraft.core.BlockPos base = p.m_20183_()
                    .m_7918_(p.m_217043_().m_188503_(17) - 8,
                            p.m_217043_().m_188503_(5) - 1,
                            p.m_217043_().m_188503_(17) - 8);
            // The spot must be loaded and empty.
            if (!l.m_46749_(base) || !l.m_46859_(base)) {
                continue;
            }
            if (who == Creature.JEFF) {
                // Stain a floor.
                if (l.m_8055_(base.m_7495_()).m_60783_(l, base.m_7495_(), net.minecraft.core.Direction.UP)
                        && block.get().m_49966_().m_60710_(l, base)) {
                    l.m_46597_(base, block.get().m_49966_());
                    return;
                }
            } else {
                // Mark a wall beside the spot, facing away from it.
                for (net.minecraft.core.Direction d : net.minecraft.core.Direction.Plane.HORIZONTAL) {
                    net.minecraft.core.BlockPos wall = base.m_121945_(d);
                    if (l.m_8055_(wall).m_204336_(net.minecraft.tags.BlockTags.f_13106_)) {
                        var st = block.get().m_49966_();
                        if (st.m_61138_(RelicBlock.FACING)) {
                            st = st.m_61124_(RelicBlock.FACING, d.m_122424_());
                        }
                        // If the block cannot survive facing this way, the remaining directions
                        // are tried before moving to the next spot.
                        if (st.m_60710_(l, base)) {
                            l.m_46597_(base, st);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * A supply cache barrel placed out of sight near the player, at most once every two
     * in-game days, for players of rank 1 or higher in the overworld.
     */
    private static void cache(ServerPlayer p, ServerLevel l) {
        CompoundTag tag = CaseFile.tag(p);
        long now = l.m_46467_();
        // All gates must pass: caches enabled, overworld, rank at least 1, 48000 ticks (two days)
        // since the last cache, and a 1-in-cacheChance roll once per minute.
        if (!SlenderConfig.COMMON.caches.get() || l.m_46472_() != Level.f_46428_
                || CaseFile.rank(p) < 1 || now - tag.m_128454_("LastCache") < 48000
                || p.m_217043_().m_188503_(SlenderConfig.COMMON.cacheChance.get()) != 0) {
            return;
        }
        // Prefer a missing page that isn't only found at its site; otherwise any missing page.
        int missing = -1;
        // Prefers the lowest missing page not flagged as site-only, then any missing page. missing
        // stays -1 when all eight are held.
        for (int i = 0; i < 8; i++) {
            if (!CaseFile.hasPage(p, i) && !ExpeditionPageItem.LEADS_SITE_ONLY[i]) {
                missing = i;
                break;
            }
        }
        if (missing < 0) {
            for (int i = 0; i < 8; i++) {
                if (!CaseFile.hasPage(p, i)) {
                    missing = i;
                    break;
                }
            }
        }
        // Find an unwatched, open spot near the player.
        for (int i = 0; i < 16; i++) {
            double a = p.m_217043_().m_188500_() * Math.PI * 2;
            double r = 18 + p.m_217043_().m_188500_() * 14;
            int x = (int) Math.floor(p.m_20185_() + Math.cos(a) * r);
            int z = (int) Math.floor(p.m_20189_() + Math.sin(a) * r);
            // Points in unloaded chunks are skipped.
            if (!l.m_46805_(new net.minecraft.core.BlockPos(x, 0, z))) {
                continue;
            }
            net.minecraft.core.BlockPos top = l.m_5452_(
                    net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    new net.minecraft.core.BlockPos(x, 0, z));
            var ground = l.m_8055_(top.m_7495_());
            // The spot needs a sturdy floor, no fluid, two empty blocks, a further level check to
            // pass, and no line of sight from the player with a 1.0 margin.
            if (ground.m_60783_(l, top.m_7495_(), net.minecraft.core.Direction.UP)
                    && l.m_6425_(top).m_76178_() && l.m_46859_(top) && l.m_46859_(top.m_7494_())
                    && !l.m_8802_(top) && !SightHelper.canSeeAt(p, net.minecraft.world.phys.Vec3.m_82539_(top), 1.0)) {
                l.m_46597_(top, net.minecraft.world.level.block.Blocks.f_50618_.m_49966_()
                        .m_61124_(net.minecraft.world.level.block.BarrelBlock.f_49042_,
                                net.minecraft.core.Direction.UP));
                // slot advances with each item placed. The most placed this way is 8 (page, two
                // fixed stacks, up to five extras, with the disc only when no page), so the fixed
                // slot 13 is never overwritten.
                if (l.m_7702_(top) instanceof net.minecraft.world.level.block.entity.BarrelBlockEntity barrel) {
                    int slot = 0;
                    if (missing >= 0) {
                        barrel.m_6836_(slot++, ExpeditionPageItem.of(ModItems.EXPEDITION_PAGE.get(), missing));
                    }
                    barrel.m_6836_(slot++, new ItemStack(net.minecraft.world.item.Items.f_42000_,
                            4 + p.m_217043_().m_188503_(6)));
                    barrel.m_6836_(slot++, new ItemStack(p.m_217043_().m_188499_()
                            ? net.minecraft.world.item.Items.f_42406_ : net.minecraft.world.item.Items.f_42580_,
                            2 + p.m_217043_().m_188503_(3)));
                    if (p.m_217043_().m_188503_(3) == 0) {
                        barrel.m_6836_(slot++, new ItemStack(Items.f_42451_, 4));
                    }
                    if (p.m_217043_().m_188503_(4) == 0) {
                        barrel.m_6836_(slot++, new ItemStack(ModItems.SQUID_PILLS.get()));
                    }
                    // The disc is only a chance when no page is missing, which takes the place of
                    // the page.
                    if (missing < 0 && p.m_217043_().m_188503_(5) == 0) {
                        barrel.m_6836_(slot++, new ItemStack(ModItems.MUSIC_DISC_CASE17.get()));
                    }
                    // The tape recorder comes only once per player.
                    if (!tag.m_128471_("CacheRecorder")) {
                        barrel.m_6836_(slot++, new ItemStack(ModItems.TAPE_RECORDER.get()));
                        tag.m_128379_("CacheRecorder", true);
                    }
                    if (p.m_217043_().m_188503_(3) == 0) {
                        barrel.m_6836_(slot++, new ItemStack(ModItems.CALMING_TEA.get()));
                    }
                    if (p.m_217043_().m_188503_(3) == 0) {
                        barrel.m_6836_(slot++, new ItemStack(ModItems.SALT.get(),
                                4 + p.m_217043_().m_188503_(5)));
                    }
                    barrel.m_6836_(13, new ItemStack(net.minecraft.world.item.Items.f_42516_,
                            1 + p.m_217043_().m_188503_(3)));
                }
                // Victim remains beside the barrel.
                RegistryObject<Block> remains = LocationContent.BLOCKS.get("victim_remains");
                net.minecraft.core.BlockPos side = top.m_121945_(
                        net.minecraft.core.Direction.Plane.HORIZONTAL
                                .m_235690_(p.m_217043_()));
                if (remains != null && l.m_46859_(side) && l.m_8055_(side.m_7495_()).m_60783_(l,
                        side.m_7495_(), net.minecraft.core.Direction.UP)) {
                    l.m_46597_(side, remains.get().m_49966_());
                }
                // A marker block on top of the barrel.
                if (l.m_46859_(top.m_7494_())) {
                    l.m_46597_(top.m_7494_(),
                            net.minecraft.world.level.block.Blocks.f_50139_.m_49966_());
                }
                l.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123746_,
                        top.m_123341_() + 0.5, top.m_123342_() + 1.4, top.m_123343_() + 0.5,
                        6, 0.2, 0.4, 0.2, 0.01);
                // The cooldown is stamped only after a successful placement. If all 16 tries fail,
                // the next minute can try again.
                tag.m_128356_("LastCache", now);
                p.m_5661_(Component.m_237115_("message.dg_slender.case_cache")
                        .m_130944_(ChatFormatting.AQUA, ChatFormatting.ITALIC), true);
                // Players within 48 blocks share the cooldown and are told of the cache.
                for (ServerPlayer o : l.m_8795_(o -> o != p && o.m_20280_(p) < 2304)) {
                    CaseFile.tag(o).m_128356_("LastCache", now);
                    o.m_5661_(Component.m_237110_("message.dg_slender.case_cache_near", p.m_5446_())
                            .m_130944_(ChatFormatting.AQUA, ChatFormatting.ITALIC), true);
                }
                // Cue 4 tells this client a cache was placed.
                sync(p, (byte) 4);
                l.m_5594_(null, top, ModSounds.CASE_CACHE.get(), SoundSource.AMBIENT, 1.2F, 1.0F);
                // At low sanity an ambush sometimes follows.
                if (Sanity.get(p) < 50 && !inGrace(l) && p.m_217043_().m_188503_(3) == 0) {
                    ambush(l, top, p);
                }
                return;
            }
        }
    }

    /** A Masky or Hoodie spawns somewhere near the cache that the player can't see. */
    private static void ambush(ServerLevel l, net.minecraft.core.BlockPos at, ServerPlayer p) {
        // Both ambush types are created as MaskyEntity, so this count covers both. Two or more
        // alive within 48 blocks of the cache blocks a new spawn.
        if (l.m_6443_(net.evviria.slenderman.entity.MaskyEntity.class,
                new net.minecraft.world.phys.AABB(at).m_82400_(48), net.minecraft.world.entity.Entity::m_6084_)
                .size() >= 2) {
            return; // already enough of them around
        }
        var type = p.m_217043_().m_188499_() ? ModEntities.MASKY.get() : ModEntities.HOODIE.get();
        for (int i = 0; i < 8; i++) {
            // Tries up to 8 surface points within 6 blocks of the cache.
            net.minecraft.core.BlockPos b = l.m_5452_(
                    net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    at.m_7918_(p.m_217043_().m_188503_(13) - 6, 0,
                            p.m_217043_().m_188503_(13) - 6));
            // The spot needs two empty blocks and must be out of the player's sight with a 2.0
            // margin.
            if (l.m_46859_(b) && l.m_46859_(b.m_7494_())
                    && !SightHelper.canSeeAt(p, net.minecraft.world.phys.Vec3.m_82539_(b), 2.0)) {
                net.evviria.slenderman.entity.MaskyEntity m = type.m_20615_(l);
                // If creation returns null, the ambush is dropped without further tries.
                if (m == null) {
                    return;
                }
                m.m_7678_(b.m_123341_() + 0.5, b.m_123342_(), b.m_123343_() + 0.5,
                        p.m_217043_().m_188501_() * 360, 0);
                // Finalized with the EVENT spawn type, so the grace handler, which cancels only
                // NATURAL spawns, does not cancel it.
                m.m_6518_(l, l.m_6436_(b), net.minecraft.world.entity.MobSpawnType.EVENT, null, null);
                l.m_7967_(m);
                return;
            }
        }
    }

    // ===== death / respawn ================================================================

    /** Killing a creature restores sanity and counts the kill in the case file. */
    @SubscribeEvent
    public static void death(net.minecraftforge.event.entity.living.LivingDeathEvent e) {
        // Client-side deaths are ignored.
        if (!(e.getEntity().m_9236_() instanceof ServerLevel)) {
            return;
        }
        // Credit goes to the player the damage source names. Creatures flagged as illusions by
        // Awakening earn nothing.
        if (e.getSource().m_7639_() instanceof ServerPlayer p
                && Creature.of(e.getEntity()) != null && !Awakening.illusion(e.getEntity())) {
            Creature c = Creature.of(e.getEntity());
            // A direct kill also counts as a sighting.
            CaseFile.see(p, c);
            // slay returns true only for the first kill of this creature, so only that kill sends
            // a message and a sync.
            if (CaseFile.slay(p, c)) {
                p.m_5661_(Component.m_237110_("message.dg_slender.case_slain", name(c))
                        .m_130940_(ChatFormatting.GOLD), true);
                changed(p, 2);
            }
            // Every qualifying kill restores 6 sanity, first or not.
            Sanity.gain(p, 6);
            // Witnesses: players within 24 blocks with line of sight earn it too, at two-thirds.
            ServerLevel dl = (ServerLevel) e.getEntity().m_9236_();
            // 576 is 24 squared. Witnesses must be living, non-spectator players with line of
            // sight to the dying creature. Each gains 4 sanity and the same first-kill logging.
            for (ServerPlayer o : dl.m_8795_(o -> o != p && o.m_6084_() && !o.m_5833_()
                    && o.m_20280_(e.getEntity()) < 576 && o.m_142582_(e.getEntity()))) {
                CaseFile.see(o, c);
                if (CaseFile.slay(o, c)) {
                    o.m_5661_(Component.m_237110_("message.dg_slender.case_slain_group", name(c), p.m_5446_())
                            .m_130940_(ChatFormatting.GOLD), true);
                    changed(o, 2);
                }
                Sanity.gain(o, 4);
            }
        }
        // Death tips: how to deal with the killer, and a warning about darkness.
        if (e.getEntity() instanceof ServerPlayer victim && SlenderConfig.COMMON.deathTips.get()) {
            Entity killer = e.getSource().m_7639_();
            // A null killer or a killer that is not a creature skips the specific tip.
            Creature c = killer == null ? null : Creature.of(killer);
            if (c != null) {
                victim.m_5661_(Component.m_237110_("message.dg_slender.death_tip_head", name(c))
                        .m_130940_(ChatFormatting.DARK_RED), false);
                victim.m_5661_(Component.m_237115_("tip.dg_slender." + c.id)
                        .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC), false);
            }
            // The darkness warning needs sanity below 25 and a local light level of 4 or less
            // where the player died.
            if (Sanity.get(victim) < 25 && victim.m_9236_().m_46803_(victim.m_20183_()) <= 4) {
                victim.m_5661_(Component.m_237115_("tip.dg_slender.darkness")
                        .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC), false);
            }
        }
    }

    @SubscribeEvent
    public static void clone(PlayerEvent.Clone e) {
        CompoundTag old = e.getOriginal().getPersistentData();
        // Without saved case data there is nothing to carry over.
        if (!old.m_128441_("dg_slender.case17")) {
            return;
        }
        // A copy is taken so the new player entity does not share the tag with the old one.
        CompoundTag copy = old.m_128469_("dg_slender.case17").m_6426_();
        if (e.isWasDeath()) {
            // After death, sanity comes back at no less than 60.
            copy.m_128350_("Sanity", Math.max(60, copy.m_128441_("Sanity") ? copy.m_128457_("Sanity") : 100));
        }
        e.getEntity().getPersistentData().m_128365_("dg_slender.case17", copy);
    }

    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent e) {
        if (e.getEntity() instanceof ServerPlayer p) {
            // Hints are taught before the first sync, so the client starts fully up to date.
            CaseHints.teachAll(p);
            sync(p, (byte) 0);
        }
    }

    @SubscribeEvent
    public static void respawn(PlayerEvent.PlayerRespawnEvent e) {
        if (e.getEntity() instanceof ServerPlayer p) {
            sync(p, (byte) 0);
        }
    }

    @SubscribeEvent
    public static void dimension(PlayerEvent.PlayerChangedDimensionEvent e) {
        if (e.getEntity() instanceof ServerPlayer p) {
            sync(p, (byte) 0);
        }
    }

    /** A completed sleep restores sanity. */
    @SubscribeEvent
    public static void wake(net.minecraftforge.event.entity.player.PlayerWakeUpEvent e) {
        // An interrupted sleep restores nothing.
        if (e.getEntity() instanceof ServerPlayer p && !e.wakeImmediately()) {
            Sanity.gain(p, 35);
            // Sleep also raises sanity to at least 50.
            if (Sanity.get(p) < 50) {
                Sanity.set(p, 50);
            }
            sync(p, (byte) 0);
        }
    }

    /** Eating calms the mind a little; some foods more than others. */
    @SubscribeEvent
    public static void eat(net.minecraftforge.event.entity.living.LivingEntityUseItemEvent.Finish e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) {
            return;
        }
        var s = e.getItem();
        // The first matching branch wins. Specific items give 15, 25, 60, 30 or 8, any other
        // edible item gives 3, and everything else gives 0.
        float g = s.m_150930_(net.minecraft.world.item.Items.f_42455_) ? 15
                : s.m_150930_(net.minecraft.world.item.Items.f_42436_) ? 25
                : s.m_150930_(net.minecraft.world.item.Items.f_42437_) ? 60
                : s.m_150930_(ModItems.SQUID_PILLS.get()) ? 30
                : (s.m_150930_(net.minecraft.world.item.Items.f_42787_)
                        || s.m_150930_(net.minecraft.world.item.Items.f_42687_)
                        || s.m_150930_(net.minecraft.world.item.Items.f_42502_)) ? 8
                : s.m_41614_() ? 3 : 0; // any other food
        // Non-food items sync nothing.
        if (g > 0) {
            Sanity.gain(p, g);
            sync(p, (byte) 0);
        }
    }

    /** Crafting a lore book binds it into the case file. */
    @SubscribeEvent
    public static void bound(net.minecraftforge.event.entity.player.PlayerEvent.ItemCraftedEvent e) {
        // bindBook returns true only the first time this book kind is bound.
        if (e.getEntity() instanceof ServerPlayer p
                && e.getCrafting().m_41720_() instanceof net.evviria.slenderman.lore.LoreBookItem book
                && CaseFile.bindBook(p, book.kind.ordinal())) {
            changed(p, 2);
        }
    }

    // ===== grace =========================================================================

    /** Whether the world is still within the configured grace days. */
    public static boolean inGrace(ServerLevel l) {
        // A day is 24000 ticks. For example, graceDays 3 keeps the grace period until game time
        // 72000.
        return l.m_46467_() < 24000L * SlenderConfig.COMMON.graceDays.get();
    }

    /** No natural creature spawns during the grace period. */
    @SubscribeEvent
    public static void grace(MobSpawnEvent.FinalizeSpawn e) {
        // Only natural spawns of mapped creatures are considered. Event spawns such as ambushes
        // pass through.
        if (e.getSpawnType() != MobSpawnType.NATURAL || Creature.of(e.getEntity()) == null) {
            return;
        }
        if (inGrace(e.getLevel().m_6018_())) {
            e.setSpawnCancelled(true);
        }
    }

    // ===== loot (expedition pages) =======================================================

    /**
     * Adds a pool to selected vanilla chests: one roll that is usually empty and otherwise
     * yields one of the eight Expedition pages, each equally likely.
     */
    @SubscribeEvent
    public static void loot(net.minecraftforge.event.LootTableLoadEvent e) {
        // Only tables in the minecraft namespace with one of the listed paths get the pool.
        String path = e.getName().m_135815_();
        if (!"minecraft".equals(e.getName().m_135827_()) || !(path.equals("chests/simple_dungeon")
                || path.equals("chests/abandoned_mineshaft") || path.equals("chests/woodland_mansion")
                || path.equals("chests/village/village_cartographer")
                || path.equals("chests/shipwreck_map") || path.equals("chests/stronghold_library")
                || path.equals("chests/ruined_portal"))) {
            return;
        }
        // Uses one roll per chest. The empty entry has weight 24 and each page weight 1, out of a
        // total of 32. So a chest holds a page 8 in 32 times (25 percent), and each particular
        // page 1 in 32.
        LootPool.Builder pool = LootPool.m_79043_()
                .name("dg_slender_expedition")
                .m_165133_(ConstantValue.m_165692_(1.0F))
                .m_79076_(EmptyLootItem.m_79533_().m_79707_(24));
        // Each entry writes its index 0 to 7 into the Page tag, so every page number is reachable.
        for (int i = 0; i < 8; i++) {
            CompoundTag tag = new CompoundTag();
            tag.m_128405_("Page", i);
            pool.m_79076_(LootItem.m_79579_(ModItems.EXPEDITION_PAGE.get())
                    .m_79707_(1)
                    .m_79078_(net.minecraft.world.level.storage.loot.functions.SetNbtFunction
                            .m_81187_(tag)));
        }
        e.getTable().addPool(pool.m_79082_());
    }
}
