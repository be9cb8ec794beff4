/*
 * Drives a soul stone shrine through its whole life in an ExampleHost. The block entity's tick
 * finds its obsidian base and wakes it, the level turns haunted, and one SlenderManEntity is
 * placed out of the player's sight. Pages offered from the main hand then count up to eight and
 * banish him. The second test checks that the base alone decides whether the stone is active, that
 * an inert stone refuses pages, and that breaking a stone drops its stored pages and removes it
 * from HauntData's known shrines. HauntCommandsTest.shrine builds each shrine before the stone is
 * ticked.
 */
package net.evviria.slenderman.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import example.ExampleHost;
import net.evviria.slenderman.block.SoulStoneBlock;
import net.evviria.slenderman.block.SoulStoneBlockEntity;
import net.evviria.slenderman.entity.SlenderManEntity;
import net.evviria.slenderman.haunt.HauntData;
import net.evviria.slenderman.haunt.HauntManager;
import net.evviria.slenderman.registry.ModBlocks;
import net.evviria.slenderman.registry.ModItems;
import net.evviria.slenderman.util.SightHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** J7: a soul stone on its obsidian base wakes, the level is haunted, Slender Man comes unseen; pages banish him. */
class ShrineHauntTest {

    /**
     * Simulates a click on the top face of the stone, aimed at the block centre, with whatever the
     * player holds in the main hand. The page loop compares the returned InteractionResult with
     * CONSUME.
     */
    private static InteractionResult offer(ExampleHost host, BlockPos stone) {
        return host.player.f_8941_.m_7179_(host.player, host.level, host.player.m_21120_(InteractionHand.MAIN_HAND),
                InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(stone), Direction.UP, stone, false));
    }

    /**
     * True while the stone's current block state carries ACTIVE, so it shows the outcome of the
     * block entity's last tick.
     */
    private static boolean active(ExampleHost host, BlockPos stone) {
        return host.level.m_8055_(stone).m_61143_(SoulStoneBlock.ACTIVE);
    }

    /**
     * Asserts exactly one Slender Man in the level and that SightHelper reports him unseen. His
     * flat x/z distance must lie within min..max, with 0.75 of slack for block-centre placement;
     * for 40..64, anything from 39.25 to 64.75 passes.
     */
    private static SlenderManEntity onlySlender(ExampleHost host, double min, double max) {
        List<? extends SlenderManEntity> all = HauntManager.allSlenders(host.level);
        assertEquals(1, all.size());
        SlenderManEntity s = all.get(0);
        double dx = s.m_20185_() - host.player.m_20185_(), dz = s.m_20189_() - host.player.m_20189_(), d = Math.sqrt(dx * dx + dz * dz);
        assertTrue(d >= min - 0.75 && d <= max + 0.75, d + " not in " + min + ".." + max);
        assertFalse(SightHelper.canSee(host.player, s), "he comes out of sight");
        return s;
    }

    @Test
    void shrineWakesHauntsAndPagesBanish() {
        ExampleHost host = ExampleHost.start();
        BlockPos stone = new BlockPos(4, 66, 4);
        HauntCommandsTest.shrine(host.level, stone);
        host.chat();
        assertFalse(active(host, stone));
        host.tick(1);
        assertTrue(active(host, stone), "the block entity's tick found the base");
        assertTrue(HauntData.get(host.level).isHaunted());
        assertTrue(host.chat().contains("[chat] message.dg_slender.awakened"));
        // The wake visitor is removed so that the visit count below starts from zero.
        onlySlender(host, 40, 64).m_146870_();

        // Later level ticks: every 100 ticks (at 17) HauntManager sends one at night, 48-80 blocks out.
        host.level.m_8615_(18000L);
        while (host.level.m_46467_() % 100 != 16) host.tick(1);
        // The loop stops one tick short of the visit tick, so nobody has come yet.
        assertEquals(0, HauntManager.allSlenders(host.level).size());
        // This tick reaches the visit tick and brings one visitor, in a farther 48..80 band than
        // the wake visit.
        host.tick(1);
        onlySlender(host, 48, 80);
        // A whole cycle passes another visit tick, yet the count stays at one while he is still in
        // the level.
        host.tick(100);
        assertEquals(1, HauntManager.allSlenders(host.level).size(), "one at a time");

        // Nine pages are given and eight are needed, so one page must remain in hand after the
        // banishing.
        host.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SLENDER_PAGE.get(), 9));
        // Reads the chat collected so far, so each offer's check below sees only its own line.
        host.chat();
        // Each of the first seven offers is consumed, announced as n of 8, and stored in the block
        // entity's page count.
        for (int n = 1; n <= 7; n++) {
            assertEquals(InteractionResult.CONSUME, offer(host, stone));
            assertEquals(List.of("[chat] message.dg_slender.page_offered(" + n + ", 8)"), host.chat());
            assertEquals(n, ((SoulStoneBlockEntity) host.level.m_7702_(stone)).pages());
        }
        // The eighth offer completes the set. The chat shows the last page and the banishing, the
        // visitor is gone, the stone goes dormant, the haunt ends, the banish count becomes 1, and
        // the block under the stone is left empty.
        offer(host, stone);
        assertEquals(List.of("[chat] message.dg_slender.page_offered(8, 8)", "[chat] message.dg_slender.banished(Dev)"), host.chat());
        assertEquals(0, HauntManager.allSlenders(host.level).size());
        assertFalse(active(host, stone));
        assertFalse(HauntData.get(host.level).isHaunted());
        assertEquals(1, HauntData.get(host.level).banishCount());
        assertTrue(host.level.m_8055_(stone.m_7495_()).m_60795_(), "the base is broken so he cannot come straight back");
        assertEquals(1, host.player.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
        host.tick(100);
        assertEquals(0, HauntManager.allSlenders(host.level).size(), "not haunted: no more visits");
    }

    @Test
    void theBaseDecidesAndABrokenStoneGivesItsPagesBack() {
        ExampleHost host = ExampleHost.start();
        BlockPos bare = new BlockPos(-6, 64, 3);
        // A bare soul stone with no obsidian under it; eleven ticks pass and it stays inert.
        host.level.m_7731_(bare, ModBlocks.SOUL_STONE.get().m_49966_(), 3);
        host.tick(11);
        assertFalse(active(host, bare), "no obsidian base: inert");
        host.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SLENDER_PAGE.get(), 3));
        offer(host, bare);
        assertEquals(3, host.player.m_21120_(InteractionHand.MAIN_HAND).m_41613_(), "an inert stone takes no page");

        // Crying obsidian directly under it, obsidian below that, also wakes it.
        BlockPos stone = new BlockPos(4, 66, 4);
        HauntCommandsTest.shrine(host.level, stone);
        // The block right under the stone is swapped for f_50723_ while the layer below it is
        // kept.
        host.level.m_7731_(stone.m_7495_(), Blocks.f_50723_.m_49966_(), 3);
        host.tick(1);
        assertTrue(active(host, stone));
        // Two pages go into the stone; breaking it must give them back.
        offer(host, stone);
        offer(host, stone);
        // Replacing the block two below the stone takes away the lower layer of the base.
        host.level.m_7731_(stone.m_6625_(2), Blocks.f_50069_.m_49966_(), 3);
        // Ten ticks let the block entity see the missing base. Going dormant ends the haunt, but
        // the shrine stays in knownShrines.
        host.tick(10);
        assertFalse(active(host, stone), "base gone: dormant");
        assertFalse(HauntData.get(host.level).isHaunted());
        assertTrue(HauntData.get(host.level).knownShrines().contains(stone));

        // Replacing the stone itself with f_50016_ breaks it. HauntData then forgets it, and its
        // two stored pages drop as a single item entity within 16 blocks of the player.
        host.level.m_7731_(stone, Blocks.f_50016_.m_49966_(), 3);
        assertFalse(HauntData.get(host.level).knownShrines().contains(stone), "a broken stone is forgotten");
        List<ItemEntity> drops = host.level.m_45976_(ItemEntity.class, host.player.m_20191_().m_82400_(16));
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).m_32055_().m_150930_(ModItems.SLENDER_PAGE.get()) && drops.get(0).m_32055_().m_41613_() == 2);
    }
}
