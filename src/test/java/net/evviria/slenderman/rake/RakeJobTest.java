/*
 * Exercises the Rake features on a started ExampleHost. These are the entity's state cycle
 * OBSERVE, TRANSFORM, HUNT, REVERT driven by night ticks, the trap block that springs only under a
 * Rake, the claw blade, bloody trail, whisper and totem items, and the Paranoia and Nightcrawler
 * effects. The rake helper spawns a Rake at y 64, and use runs an item from the player's main
 * hand. The said helper filters the host's chat log, which each read clears, so each assert sees
 * only the lines sent since the previous read. Item cooldowns are reset between uses so that a
 * repeated use reaches the item's own logic.
 */
package net.evviria.slenderman.rake;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import example.ExampleHost;
import net.evviria.slenderman.entity.rake.RakeEntity;
import net.evviria.slenderman.registry.ModBlocks;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

/** J13: the Rake on ticks, its trap, its items, Paranoia and the Nightcrawler effect. */
class RakeJobTest {

    private static RakeEntity rake(ExampleHost host, double x, double z) {
        RakeEntity rake = ModEntities.RAKE.get().m_20615_(host.level);
        rake.m_7678_(x, 64.0, z, 180.0F, 0.0F);
        host.level.m_7967_(rake);
        return rake;
    }

    private static void use(ExampleHost host, ItemStack stack) {
        host.player.m_21008_(InteractionHand.MAIN_HAND, stack);
        host.player.f_8941_.m_6261_(host.player, host.level, stack, InteractionHand.MAIN_HAND);
    }

    /** What the player was sent since the last look, but the case file's journal and hints. */
    static List<String> said(ExampleHost host) {
        return host.chat().stream().filter(l -> !l.contains("journal") && !l.contains("hint.")).toList();
    }

    @Test
    void rakeObservesTransformsAndHunts() {
        ExampleHost host = ExampleHost.start();
        host.level.m_8615_(18000L);
        RakeEntity rake = rake(host, 0.5, 8.5);
        // A Rake 8 blocks off at night is still in OBSERVE after 40 ticks. It is in TRANSFORM
        // after 100, once tension passes 60, and in HUNT with form 1.0 after 260.
        host.tick(40);
        assertEquals(RakeEntity.OBSERVE, rake.state(), "tension builds first");
        host.tick(60);
        assertEquals(RakeEntity.TRANSFORM, rake.state(), "watched at night, tension passes 60");
        host.tick(160);
        assertEquals(RakeEntity.HUNT, rake.state());
        assertEquals(1.0F, rake.form(1.0F));
        // Ticks one at a time, up to 200 ticks, and stops at the first tick the player's health
        // falls below 20.
        for (int i = 0; i < 200 && host.player.m_21223_() >= 20.0F; i++) host.tick(1);
        assertTrue(host.player.m_21223_() < 20.0F, "the hunting Rake struck");
        assertTrue(host.player.m_21023_(ModEffects.BLEEDING.get()));
        assertTrue(host.player.m_21023_(ModEffects.PARANOIA.get()));
        // No valid target left (a creative player): it reverts, 2 form a tick, back to observing.
        host.player.m_143403_(net.minecraft.world.level.GameType.CREATIVE);
        // A creative player is no valid target. Up to 40 ticks are allowed for the Rake to leave
        // HUNT.
        for (int i = 0; i < 40 && rake.state() == RakeEntity.HUNT; i++) host.tick(1);
        assertEquals(RakeEntity.REVERT, rake.state());
        host.tick(78); // 80 ticks at 2 a tick, this one included
        assertEquals(RakeEntity.REVERT, rake.state());
        host.tick(1);
        assertEquals(RakeEntity.OBSERVE, rake.state());
        // Form is back to 0 once REVERT ends.
        assertEquals(0.0F, rake.form(1.0F));
    }

    @Test
    void trapSlowsAndRevealsOnlyARakeAndBreaks() {
        ExampleHost host = ExampleHost.start();
        BlockPos under = new BlockPos(4, 63, 4);
        // One trap is placed under the Rake's spawn and another under the player at the origin, so
        // a single tick shows that only the Rake springs a trap.
        host.level.m_7731_(under, ModBlocks.RAKE_TRAP.get().m_49966_(), 3);
        BlockPos playerTrap = new BlockPos(0, 63, 0);
        host.level.m_7731_(playerTrap, ModBlocks.RAKE_TRAP.get().m_49966_(), 3);
        RakeEntity rake = rake(host, 4.5, 4.5);
        host.tick(1);
        // Amplifier 5 slowness, and a movement speed below half of 0.28.
        assertEquals(5, rake.m_21124_(MobEffects.f_19597_).m_19564_());
        assertTrue(rake.m_21023_(MobEffects.f_19619_), "revealed by glowing");
        assertTrue(rake.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_) < 0.28 * 0.5);
        // Springing the trap also provokes the Rake into TRANSFORM.
        assertEquals(RakeEntity.TRANSFORM, rake.state());
        assertTrue(host.level.m_8055_(under).m_60795_(), "one-shot trap");
        assertTrue(host.level.m_8055_(playerTrap).m_60713_(ModBlocks.RAKE_TRAP.get()), "a player does not spring it");
    }

    @Test
    void rakeItemsDoWhatTheySay() {
        ExampleHost host = ExampleHost.start();
        ServerPlayer p = host.player;
        RakeEntity rake = rake(host, 0.5, 2.5);
        // Claw blade: a hit bleeds; a hit on a wild Rake drops a bloody trail bound to it.
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.RAKE_CLAW_BLADE.get()));
        p.m_5706_(rake);
        assertTrue(rake.m_21023_(ModEffects.BLEEDING.get()));
        assertEquals(RakeEntity.TRANSFORM, rake.state(), "provoked");
        // Exactly one item entity lies in the box: the trail dropped by the hit.
        List<ItemEntity> drops = host.level.m_6443_(ItemEntity.class, new AABB(-5, 60, -5, 5, 70, 8), e -> true);
        assertEquals(1, drops.size());
        ItemStack trail = drops.get(0).m_32055_();
        assertTrue(trail.m_150930_(ModItems.BLOODY_TRAIL.get()));
        // The Rake is moved before the trail is used, and the trail reports the Rake's current
        // position as block coordinates 10, 64, 20.
        rake.m_6021_(10.5, 64.0, 20.5);
        use(host, trail);
        assertEquals(List.of("[chat] message.dg_slender.trail_track(10, 64, 20)"), said(host));
        // Clears the cooldown the last use set, so the next use reaches the item.
        p.m_36335_().m_41524_(ModItems.BLOODY_TRAIL.get(), 0);
        rake.m_146870_();
        host.tick(1);
        use(host, trail);
        // After the Rake is discarded and a tick passes, the trail reports the Rake's spawn at
        // (0.5, 64, 2.5) as block coordinates.
        assertEquals(List.of("[chat] message.dg_slender.trail_last(0, 64, 2)"), said(host), "a gone Rake: where it was bound");
        // A fresh trail shares the item cooldown set by the previous use, so nothing is said.
        use(host, new ItemStack(ModItems.BLOODY_TRAIL.get()));
        assertEquals(List.of(), said(host), "on cooldown");
        p.m_36335_().m_41524_(ModItems.BLOODY_TRAIL.get(), 0);
        use(host, new ItemStack(ModItems.BLOODY_TRAIL.get()));
        // With the cooldown cleared, a trail never bound to a Rake reports trail_cold.
        assertEquals(List.of("[chat] message.dg_slender.trail_cold"), said(host));

        // Rake Whisper: on another player it passes Paranoia, on plain use it gives it to the user.
        ServerPlayer other = new ServerPlayer(host.server, host.level,
                new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Other".getBytes(StandardCharsets.UTF_8)), "Other"));
        other.m_6034_(1.5, 64.0, 0.5);
        host.server.m_6846_().placeNewPlayer(other);
        ItemStack whisper = new ItemStack(ModItems.RAKE_WHISPER.get(), 2);
        p.m_21008_(InteractionHand.MAIN_HAND, whisper);
        // Using the whisper on the other player gives them 600 ticks of Paranoia and spends one of
        // the two whispers. The plain use after the cooldown reset spends the last one on the
        // user.
        p.m_36157_(other, InteractionHand.MAIN_HAND);
        assertEquals(600, other.m_21124_(ModEffects.PARANOIA.get()).m_19557_());
        assertEquals(1, whisper.m_41613_());
        p.m_36335_().m_41524_(ModItems.RAKE_WHISPER.get(), 0);
        use(host, whisper);
        assertTrue(p.m_21023_(ModEffects.PARANOIA.get()));
        assertTrue(whisper.m_41619_());

        // Nightcrawler Totem: plain use gives Nightcrawler and night vision; sneaking summons a tame Dover Rake.
        ItemStack totem = new ItemStack(ModItems.NIGHTCRAWLER_TOTEM.get());
        use(host, totem);
        assertEquals(600, p.m_21124_(ModEffects.NIGHTCRAWLER.get()).m_19557_());
        assertTrue(p.m_21023_(MobEffects.f_19611_));
        // The totem takes one point of damage per use rather than shrinking the stack.
        assertEquals(1, totem.m_41773_());
        p.m_36335_().m_41524_(ModItems.NIGHTCRAWLER_TOTEM.get(), 0);
        p.m_20260_(true);
        // A sneaking use summons a Dover Rake that starts in HUNT, is allied with the player, and
        // is not allied with the wild Rake.
        use(host, totem);
        p.m_20260_(false);
        List<RakeEntity> summoned = host.level.m_6443_(RakeEntity.class, p.m_20191_().m_82400_(6.0), RakeEntity::isSummoned);
        assertEquals(1, summoned.size());
        assertEquals(ModEntities.RAKE_DOVER.get(), summoned.get(0).m_6095_());
        assertEquals(RakeEntity.HUNT, summoned.get(0).state());
        assertFalse(summoned.get(0).m_7307_(rake) , "a wild Rake is no ally");
        assertTrue(summoned.get(0).m_7307_(p));
    }

    @Test
    void paranoiaWhispersAndNightcrawlerClimbsAndCutsFalls() {
        ExampleHost host = ExampleHost.start();
        ServerPlayer p = host.player;
        // With 201 ticks of Paranoia, nothing is said on the first tick and the first whisper
        // comes on the second. Exactly one more whisper follows within the next 100 ticks.
        p.m_7292_(new MobEffectInstance(ModEffects.PARANOIA.get(), 201));
        host.tick(1);
        assertEquals(List.of(), said(host));
        host.tick(1);
        assertEquals(List.of("[chat] message.dg_slender.rake_whisper(Dev)"), said(host));
        host.tick(100);
        assertEquals(List.of("[chat] message.dg_slender.rake_whisper(Dev)"), said(host));

        // A wall ahead: pushing into it with Nightcrawler climbs it.
        for (int y = 64; y < 72; y++) host.level.m_7731_(new BlockPos(0, y, 1), Blocks.f_50069_.m_49966_(), 3);
        p.m_7292_(new MobEffectInstance(ModEffects.NIGHTCRAWLER.get(), 600));
        for (int i = 0; i < 20; i++) {
            // Each tick sets a push of 0.2 toward +z and keeps the current vertical speed, so the
            // player keeps pressing into the wall.
            p.m_20334_(0.0, p.m_20184_().f_82480_, 0.2);
            host.tick(1);
        }
        assertTrue(p.m_20186_() > 66.0, "climbed to " + p.m_20186_());
        assertEquals(0.0F, p.f_19789_);

        // A fall of 11 blocks: 8 damage without the effect, a quarter with it.
        p.m_21195_(ModEffects.NIGHTCRAWLER.get());
        // A drop from y 75 with zero velocity onto ground at y 64 is 11 blocks. 11 minus the 3
        // free blocks gives 8 damage without the effect.
        p.m_6021_(5.5, 75.0, 5.5);
        p.m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
        float before = p.m_21223_();
        for (int i = 0; i < 60 && !p.m_20096_(); i++) host.tick(1);
        assertEquals(8.0F, before - p.m_21223_(), 0.01F);
        p.m_21153_(20.0F);
        p.f_19802_ = 0;
        p.m_7292_(new MobEffectInstance(ModEffects.NIGHTCRAWLER.get(), 600));
        p.m_6021_(5.5, 75.0, 5.5);
        // The first tick always runs, so the on-ground flag left from the earlier landing cannot
        // end the loop before the fall starts.
        for (int i = 0; i < 60 && (i == 0 || !p.m_20096_()); i++) host.tick(1);
        // A quarter of 8 is 2.
        assertEquals(2.0F, 20.0F - p.m_21223_(), 0.01F);
    }
}
