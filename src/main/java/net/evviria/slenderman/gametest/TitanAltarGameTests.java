/*
 * Builds a Titan Altar site far from spawn and drives one ritual through validation, the totem
 * offer, abort with refund, restart and completion, all in a single test. The test calls
 * ritualTick directly in loops instead of waiting for world ticks, so each phase resolves within
 * the test body. site and player are setup helpers. The test changes the world's time of day and
 * difficulty, removes every Mega John in a huge box, and then restores time, difficulty and its
 * player in a finally block.
 */
package net.evviria.slenderman.gametest;

import java.util.List;

import net.evviria.slenderman.block.titan.TitanAltarBlock;
import net.evviria.slenderman.block.titan.TitanAltarBlockEntity;
import net.evviria.slenderman.block.titan.TitanRitual;
import net.evviria.slenderman.registry.ModBlocks;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.RegisterGameTestsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/**
 * Checks the Titan Altar ritual: site validation, the totem offer, abort and
 * refund on a broken site, and raising a single Mega John.
 */
@GameTestHolder("dg_slender")
@PrefixGameTestTemplate(false)
@Mod.EventBusSubscriber(modid = "dg_slender", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class TitanAltarGameTests {
    @SubscribeEvent
    public static void register(RegisterGameTestsEvent event) {
        // Hands the class to the game-test registry so its @GameTest methods are collected.
        event.register(TitanAltarGameTests.class);
    }

    private TitanAltarGameTests() {
    }

    /**
     * Places a block under the altar, the altar at origin, and a two-block pillar at each
     * TitanRitual.PILLARS offset (dx, dz) at the origin's height and one above. With crowns set it
     * also adds a third block on each pillar. Calling it again with crowns true rewrites the same
     * blocks and only adds the crowns.
     */
    private static void site(ServerLevel level, BlockPos origin, boolean crowns) {
        level.m_7731_(origin.m_7495_(), Blocks.f_50723_.m_49966_(), 3);
        level.m_7731_(origin, ((TitanAltarBlock) ModBlocks.TITAN_ALTAR.get()).m_49966_(),
            3);
        for (int[] pillar : TitanRitual.PILLARS) {
            BlockPos b = origin.m_7918_(pillar[0], 0, pillar[1]);
            level.m_7731_(b, Blocks.f_50453_.m_49966_(), 3);
            level.m_7731_(b.m_7494_(), Blocks.f_50453_.m_49966_(), 3);
            if (crowns) {
                level.m_7731_(b.m_6630_(2), Blocks.f_50682_.m_49966_(), 3);
            }
        }
    }

    private static ServerPlayer player(GameTestHelper helper) {
        // A random UUID per call keeps each test player distinct.
        com.mojang.authlib.GameProfile gp = new com.mojang.authlib.GameProfile(
            java.util.UUID.randomUUID(), "altar-test");
        net.minecraftforge.common.util.FakePlayer t = new net.minecraftforge.common.util.FakePlayer(helper.m_177100_(), gp);
        ServerPlayer p = new ServerPlayer(helper.m_177100_().m_7654_(), helper.m_177100_(), gp);
        // Order matters: p takes over the fake player's f_8906_ before that object's f_9743_ is
        // pointed back at p, and only then is the fake player discarded.
        p.f_8906_ = t.f_8906_;
        p.f_8906_.f_9743_ = p;
        p.m_8960_().m_135979_(p);
        t.m_146870_();
        p.m_143403_(net.minecraft.world.level.GameType.SURVIVAL);
        return p;
    }

    @GameTest(template = "empty", timeoutTicks = 400, batch = "titan_altar")
    public static void titanAltarRitualRaisesOneMegaJohn(GameTestHelper helper) {
        ServerLevel level = helper.m_177100_();
        // The original time of day and difficulty are saved here so the finally block can put them
        // back.
        long dayTime = level.m_46468_();
        Difficulty difficulty = level.m_46791_();
        ServerPlayer p = player(helper);
        try {
            level.m_7654_().m_129827_(Difficulty.NORMAL, true);
            level.m_8615_(18_000L);
            level.m_46465_();

            // Only one Titan may exist at a time, so remove any Mega John
            // already in the world.
            for (net.evviria.slenderman.entity.john.MegaJohnEntity old : level.m_45976_(
                    net.evviria.slenderman.entity.john.MegaJohnEntity.class,
                    new net.minecraft.world.phys.AABB(-30_000_000, -64, -30_000_000,
                        30_000_000, 400, 30_000_000))) {
                // The box spans ±30,000,000 horizontally and y -64 to 400, clearing old Mega Johns
                // before the test counts them.
                old.m_146870_();
            }

            // Build a fresh site on a stone floor away from the spawn point.
            BlockPos origin = level.m_220360_().m_7918_(1200, 0, -1200).m_175288_(220);
            for (int x = -30; x <= 30; x++) {
                for (int z = -30; z <= 30; z++) {
                    level.m_7731_(origin.m_7918_(x, -2, z),
                        Blocks.f_50069_.m_49966_(), 3);
                }
            }
            site(level, origin, false);
            // check returns message keys, and the crownless site must report the missing-crowns
            // key.
            helper.m_246336_(TitanRitual.check(level, origin)
                    .contains("message.dg_slender.altar_missing_crowns"),
                "Missing crowns are reported");
            TitanAltarBlockEntity be = (TitanAltarBlockEntity) level.m_7702_(origin);
            ItemStack totems = new ItemStack(ModItems.CURSED_TOTEM.get());
            // The rejected offer must leave the one-item stack untouched.
            helper.m_246336_(!be.offer(p, totems) && totems.m_41613_() == 1,
                "Incomplete site costs nothing");

            // Complete the site and place the player next to the altar.
            site(level, origin, true);
            helper.m_246336_(TitanRitual.complete(level, origin), "Full site is complete");
            // The player stands centred on a block four blocks along +z from the altar, one block
            // up.
            p.m_6034_(origin.m_123341_() + 0.5, origin.m_123342_() + 1, origin.m_123343_() + 4.5);

            // Short-circuit order matters: offer must run first, because only then can the count
            // be 0 and the ritual be running.
            helper.m_246336_(be.offer(p, totems) && totems.m_41613_() == 0
                    && be.ritualRunning()
                    && level.m_8055_(origin).m_61143_(TitanAltarBlock.RITUAL),
                "Accepted offer consumes the totem and starts the ritual");
            // A second offer while the ritual runs must be refused.
            helper.m_246336_(!be.offer(p, new ItemStack(ModItems.CURSED_TOTEM.get())),
                "No double ritual");

            // Break the site: the ritual aborts and the totem comes back.
            BlockPos rune = origin.m_7918_(2, 1, 2);
            // Clearing the block at (2,1,2) relative to origin breaks the site.
            level.m_7731_(rune, Blocks.f_50016_.m_49966_(), 3);
            // Up to 12 ritual ticks are run, stopping as soon as the ritual ends.
            for (int i = 0; i < 12 && be.ritualRunning(); i++) {
                be.ritualTick(level, origin);
            }
            // The refund counts as any dropped cursed totem within 3 blocks of the altar.
            helper.m_246336_(!be.ritualRunning() && !level.m_6443_(ItemEntity.class,
                    new net.minecraft.world.phys.AABB(origin).m_82400_(3),
                    e -> e.m_32055_().m_150930_(ModItems.CURSED_TOTEM.get())).isEmpty(),
                "Broken site aborts and refunds the totem");

            // Clean the drops, repair, restart and run the ritual to the end.
            for (ItemEntity drop : level.m_45976_(ItemEntity.class,
                    new net.minecraft.world.phys.AABB(origin).m_82400_(3))) {
                // Drops are removed so the earlier refund cannot be mistaken for later output.
                drop.m_146870_();
            }
            level.m_7731_(rune, Blocks.f_50453_.m_49966_(), 3);
            ItemStack fresh = new ItemStack(ModItems.CURSED_TOTEM.get());
            helper.m_246336_(be.offer(p, fresh), "Ritual restarts on a repaired site");
            // At most 243 ticks (i from 0 to 242), ending early once the ritual stops.
            for (int i = 0; i <= 242 && be.ritualRunning(); i++) {
                be.ritualTick(level, origin);
            }
            List<net.evviria.slenderman.entity.john.MegaJohnEntity> megas = level.m_45976_(
                net.evviria.slenderman.entity.john.MegaJohnEntity.class,
                new net.minecraft.world.phys.AABB(origin).m_82400_(40));
            // Exactly one Mega John within 40 blocks, the ritual stopped and RITUAL cleared on the
            // altar all count as success.
            helper.m_246336_(megas.size() == 1 && !be.ritualRunning()
                    && !level.m_8055_(origin).m_61143_(TitanAltarBlock.RITUAL),
                "Completed ritual raises exactly one Mega John (got " + megas.size() + ")");

            // Only one Titan walks the world.
            helper.m_246336_(!be.offer(p, new ItemStack(ModItems.CURSED_TOTEM.get())),
                "Only one Titan walks the world");
            // The spawned Titans are removed so later runs begin without one.
            megas.forEach(net.minecraft.world.entity.Entity::m_146870_);
        } finally {
            // Restore the time of day and difficulty.
            level.m_8615_(dayTime);
            level.m_46465_();
            level.m_7654_().m_129827_(difficulty, true);
            p.m_146870_();
        }
        // The test is marked passed only after the world state has been restored.
        helper.m_177412_();
    }
}
