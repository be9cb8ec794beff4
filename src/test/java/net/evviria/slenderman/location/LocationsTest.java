/*
 * Covers the location content in an ExampleHost. It checks a site archive block entity loaded with
 * saved Site and SpawnZ values, the relic blocks, mind wards, the field compass and dossier
 * reading, and the client-side LocationAtmosphere strength. place, useBlock and useItem wrap block
 * placement and the player's block and item use. Each test is therefore a series of player actions
 * followed by checks on SiteData, FieldResearch, WardCoverage, chat, the player's effects and
 * inventory, and the entities in the level.
 */
package net.evviria.slenderman.location;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import example.ExampleHost;
import net.evviria.slenderman.client.LocationAtmosphere;
import net.evviria.slenderman.entity.john.JohnEntity;
import net.evviria.slenderman.entity.rake.RakeEntity;
import net.evviria.slenderman.entity.smile.SmileDogEntity;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** J19: site archive, relics, wards, field compass, dossier reading and the site atmosphere on the client. */
class LocationsTest {

    /**
     * Places the default state of the block registered under id in LocationContent.BLOCKS and
     * returns it, so callers can read its starting properties.
     */
    private static BlockState place(ExampleHost host, String id, BlockPos pos) {
        BlockState state = LocationContent.BLOCKS.get(id).get().m_49966_();
        host.level.m_7731_(pos, state, 3);
        return state;
    }

    /**
     * Uses the main-hand stack on the top face of pos, aimed at the block centre.
     */
    private static void useBlock(ExampleHost host, BlockPos pos) {
        ServerPlayer p = host.player;
        p.f_8941_.m_7179_(p, host.level, p.m_21205_(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    /**
     * Puts stack in the main hand and then uses that stack as an item rather than on a block.
     */
    private static void useItem(ExampleHost host, ItemStack stack) {
        ServerPlayer p = host.player;
        p.m_21008_(InteractionHand.MAIN_HAND, stack);
        p.f_8941_.m_6261_(p, host.level, stack, InteractionHand.MAIN_HAND);
    }

    @Test
    void siteArchiveRegistersSpawnsOnceGivesItsDossierAndIsPacified() {
        ExampleHost host = ExampleHost.start();
        ServerPlayer p = host.player;
        BlockPos archive = new BlockPos(0, 64, 4);
        place(host, "site_archive", archive);
        // The tag gives the archive its site kind, as a LocationKind ordinal, and SpawnZ 4, and it
        // is loaded before the first tick.
        CompoundTag saved = new CompoundTag(); // as a structure template leaves it
        saved.m_128405_("Site", LocationKind.JOHN.ordinal());
        saved.m_128405_("SpawnZ", 4);
        host.level.m_7702_(archive).m_142466_(saved);

        // Forty ticks register the site once and bring one John within 32 blocks; eighty more
        // ticks add no second one.
        host.tick(40);
        assertEquals(List.of(new SiteData.Site(LocationKind.JOHN, archive)), SiteData.get(host.level).all());
        AABB around = new AABB(archive).m_82400_(32);
        assertEquals(1, host.level.m_45976_(JohnEntity.class, around).size());
        host.tick(80);
        assertEquals(1, host.level.m_45976_(JohnEntity.class, around).size(), "the encounter wakes once");
        // The strength seen inside the site is kept to compare with the faded value after sealing.
        float inside = LocationAtmosphere.strength();
        assertTrue(inside > 0.3F, "the LocationFxPacket reached the client's atmosphere: " + inside);

        // The field compass points at the nearest John farm.
        host.chat();
        useItem(host, new ItemStack(LocationContent.FIELD_COMPASS.get()));
        assertTrue(host.chat().contains("[chat] message.dg_slender.compass_target(location.dg_slender.john_farm, 0, 64, 4)"));

        // Use: the dossier. Sneak-use before reading it: refused.
        p.m_150109_().f_35977_ = 8; // an empty hand; the dossier goes to the first free slot
        useBlock(host, archive);
        // The book is found by its f_42615_ item, and its Dossier tag names the site kind.
        ItemStack book = p.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(Items.f_42615_)).findFirst().orElseThrow();
        assertEquals("john", book.m_41783_().m_128461_("Dossier"));
        // A sneaking use before the dossier has been read is refused with archive_read_first.
        p.m_20260_(true);
        useBlock(host, archive);
        p.m_20260_(false);
        assertTrue(host.chat().contains("[chat] message.dg_slender.archive_read_first"));

        // Reading the dossier records the research once the book's use statistic went up.
        p.m_150109_().f_35974_.replaceAll(s -> s == book ? ItemStack.f_41583_ : s);
        // The found stack was taken out of the inventory just before this, so the book exists only
        // in the hand; one tick then lets the read be recorded.
        useItem(host, book);
        host.tick(1);
        assertTrue(FieldResearch.has(p, "john"));
        assertTrue(host.chat().contains("[chat] message.dg_slender.research_learned(dossier.dg_slender.john)"));

        // A sneaking use with three amethyst shards seals the site; its atmosphere fades.
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_151049_, 4));
        // Four shards are in hand and sealing takes three, so one must remain.
        p.m_20260_(true);
        useBlock(host, archive);
        p.m_20260_(false);
        assertTrue(((SiteArchiveEntity) host.level.m_7702_(archive)).pacified());
        assertEquals(1, p.m_21205_().m_41613_());
        // Forty ticks after sealing, the client atmosphere must fall below half of the strength
        // kept earlier.
        host.tick(40);
        assertTrue(LocationAtmosphere.strength() < inside * 0.5F, "a pacified site sends no atmosphere");
    }

    @Test
    void relicsActAndAWardCoversItsArea() {
        ExampleHost host = ExampleHost.start();
        ServerPlayer p = host.player;

        BlockPos lamp = new BlockPos(1, 64, 2);
        // Whatever LIT state the lamp starts in, one use flips it.
        boolean lit = place(host, "weeping_lamp", lamp).m_61143_(RelicBlock.LIT);
        useBlock(host, lamp);
        assertEquals(!lit, host.level.m_8055_(lamp).m_61143_(RelicBlock.LIT));

        // A Rake stands near the chime. Using the chime disorients him and lights it, and after
        // 160 ticks it is unlit again.
        RakeEntity rake = ModEntities.RAKE.get().m_20615_(host.level);
        rake.m_6034_(8.5, 64, 2.5);
        host.level.m_7967_(rake);
        BlockPos chime = new BlockPos(-1, 64, 2);
        place(host, "resonance_chime", chime);
        useBlock(host, chime);
        assertTrue(rake.isDisoriented() && host.level.m_8055_(chime).m_61143_(RelicBlock.LIT));
        host.tick(160);
        assertFalse(host.level.m_8055_(chime).m_61143_(RelicBlock.LIT), "the chime falls silent after 8 s");
        rake.m_146870_();

        BlockPos photo = new BlockPos(0, 64, 3);
        place(host, "smile_photo", photo);
        useBlock(host, photo);
        // The photo gives NIGHTMARE; with NIGHTMARE_CHARM in the off hand, a second use clears it.
        assertTrue(p.m_21023_(ModEffects.NIGHTMARE.get()));
        p.m_21008_(InteractionHand.OFF_HAND, new ItemStack(LocationContent.NIGHTMARE_CHARM.get()));
        useBlock(host, photo);
        assertFalse(p.m_21023_(ModEffects.NIGHTMARE.get()), "the charm clears it");
        p.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);

        BlockPos dossier = new BlockPos(2, 64, 0);
        place(host, "rake_dossier", dossier);
        useBlock(host, dossier);
        // The dossier block hands out a book, found here by its Dossier tag reading rake.
        ItemStack rakeBook = p.m_150109_().f_35974_.stream().filter(s -> s.m_41782_() && "rake".equals(s.m_41783_().m_128461_("Dossier"))).findFirst().orElseThrow();

        // Set on a lectern and read there, the dossier is learned once the lectern statistic went up.
        BlockPos lectern = new BlockPos(-2, 64, 0);
        host.level.m_7731_(lectern, Blocks.f_50624_.m_49966_(), 3);
        p.m_21008_(InteractionHand.MAIN_HAND, rakeBook);
        // The first use on the lectern only places the book and records nothing. The second use
        // reads it, and one tick later the research is recorded.
        useBlock(host, lectern);
        host.tick(1);
        assertFalse(FieldResearch.has(p, "rake"), "setting the book down is no read");
        useBlock(host, lectern);
        host.tick(1);
        assertTrue(FieldResearch.has(p, "rake"));

        // A mind ward within 6 blocks keeps Paranoia off; 20 blocks away it no longer does.
        place(host, "mind_ward", new BlockPos(4, 65, 0));
        host.tick(40);
        assertTrue(WardCoverage.mind(p));
        p.m_7292_(new MobEffectInstance(ModEffects.PARANOIA.get(), 200));
        assertFalse(p.m_21023_(ModEffects.PARANOIA.get()));
        p.m_6021_(20.5, 64, 0.5);
        host.tick(40);
        assertFalse(WardCoverage.mind(p));
        p.m_7292_(new MobEffectInstance(ModEffects.PARANOIA.get(), 200));
        assertTrue(p.m_21023_(ModEffects.PARANOIA.get()));
    }
    @Test
    void archiveWaitsForMobSpawningAndRefusesASealWithoutItsCost() {
        ExampleHost host = ExampleHost.start();
        ServerPlayer p = host.player;
        // Mob spawning is switched off through its game rule before the archive is placed.
        GameRules.BooleanValue spawning = host.level.m_46469_().m_46170_(GameRules.f_46134_);
        spawning.m_46246_(false, host.server);
        BlockPos archive = new BlockPos(0, 64, 4);
        place(host, "site_archive", archive);
        CompoundTag saved = new CompoundTag();
        saved.m_128405_("Site", LocationKind.SMILE.ordinal());
        saved.m_128405_("SpawnZ", 4);
        host.level.m_7702_(archive).m_142466_(saved);
        // With spawning off the site still registers but no Smile Dog appears; 40 ticks after the
        // rule is switched back on, one does.
        host.tick(80);
        AABB around = new AABB(archive).m_82400_(32);
        assertEquals(1, SiteData.get(host.level).all().size());
        assertTrue(host.level.m_45976_(SmileDogEntity.class, around).isEmpty(), "no encounter without mob spawning");
        spawning.m_46246_(true, host.server);
        host.tick(40);
        assertEquals(1, host.level.m_45976_(SmileDogEntity.class, around).size());

        SiteArchiveEntity entity = (SiteArchiveEntity) host.level.m_7702_(archive);
        // smile is learned directly, so the seal depends only on the shard cost.
        FieldResearch.learn(p, "smile");
        host.chat();
        // Two shards fall short of the cost, so the first sneaking use is refused with
        // archive_seal_cost. Adding one shard makes three: the next use seals the site and leaves
        // the hand empty, and a further use reports site_already_safe.
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_151049_, 2));
        p.m_20260_(true);
        useBlock(host, archive);
        assertFalse(entity.pacified());
        p.m_21205_().m_41769_(1);
        useBlock(host, archive);
        useBlock(host, archive);
        p.m_20260_(false);
        assertTrue(entity.pacified() && p.m_21205_().m_41619_());
        List<String> chat = host.chat();
        assertTrue(chat.containsAll(List.of("[chat] message.dg_slender.archive_seal_cost",
                "[chat] message.dg_slender.site_pacified", "[chat] message.dg_slender.site_already_safe")), chat.toString());

        // Sneak-use cycles the compass to the next kind: none of those known here.
        p.m_20260_(true);
        // No site of the next kind is known, so the sneaking compass use reports compass_unknown
        // for squid_music_house.
        useItem(host, new ItemStack(LocationContent.FIELD_COMPASS.get()));
        p.m_20260_(false);
        assertTrue(host.chat().contains("[chat] message.dg_slender.compass_unknown(location.dg_slender.squid_music_house)"));
    }
}
