package net.evviria.slenderman.progress;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import example.ExampleHost;
import net.evviria.slenderman.client.progress.ClientCase;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** J16: the case file fills from sightings and kills, ranks up, and sanity drains and recovers on player ticks. */
class CaseFileTest {

    /**
     * Mobs spawn at y 64, the height the tests use.
     */
    private static Mob spawn(ExampleHost host, EntityType<? extends Mob> type, double x, double z) {
        Mob m = type.m_20615_(host.level);
        m.m_6034_(x, 64, z);
        host.level.m_7967_(m);
        return m;
    }

    /**
     * True if any main inventory slot holds the item.
     */
    static boolean has(ServerPlayer p, net.minecraft.world.item.Item item) {
        return p.m_150109_().f_35974_.stream().anyMatch(s -> s.m_150930_(item));
    }

    @Test
    void sightingsAndKillsFillTheCaseFileRankUpAndReachTheClient() {
        ExampleHost host = ExampleHost.start();
        ServerPlayer p = host.player;
        host.level.m_8615_(6000);
        List<EntityType<? extends Mob>> types = List.of(ModEntities.SQUIDWARD.get(), ModEntities.JOHN.get(),
                ModEntities.SMILE_DOG.get(), ModEntities.RAKE.get());
        List<Mob> mobs = new java.util.ArrayList<>();
        // Four mobs in a row at z 9.5, inside the sight box.
        for (int i = 0; i < types.size(); i++) mobs.add(spawn(host, types.get(i), -1.5 + i, 9.5));
        Mob far = spawn(host, ModEntities.JEFF.get(), 0.5, 48.5); // beyond the 40-block sight box

        host.tick(40); // one sighting per check, a check every 10 ticks
        for (Creature c : List.of(Creature.SQUID, Creature.JOHN, Creature.SMILE, Creature.RAKE)) assertTrue(CaseFile.seen(p, c), c.name());
        assertFalse(CaseFile.seen(p, Creature.JEFF));
        // One point per first sighting: four creatures, four points.
        assertEquals(4, CaseFile.points(p));
        // first-sight shocks 7 + 8 + 10 + 12, then a little drain a second from the menacing ones near by
        assertTrue(Sanity.get(p) < 100 - 37 && Sanity.get(p) > 100 - 37 - 2, "sanity " + Sanity.get(p));
        List<String> chat = host.chat();
        assertTrue(chat.contains("[chat] message.dg_slender.case_rank(case.dg_slender.rank.trespasser)"), chat.toString());
        assertTrue(has(p, ModItems.FLASHLIGHT.get()), "rank 1 gear");

        for (Mob m : mobs) {
            m.m_21153_(0.1F); // one bare-hand hit kills
            p.m_5706_(m);
            assertFalse(m.m_6084_(), m.toString());
        }
        assertTrue(CaseFile.slain(p, Creature.RAKE));
        // 4 from sightings plus 8 from kills, two points a kill.
        assertEquals(12, CaseFile.points(p));
        assertEquals(2, CaseFile.rank(p));
        assertEquals(1.25F, Perks.focusSpeed(Perks.rank(p)), "rank 2 unlocks the focus perk");
        assertTrue(host.chat().contains("[chat] message.dg_slender.case_rank(case.dg_slender.rank.investigator)"));
        assertTrue(has(p, ModItems.CAMCORDER.get()), "rank 2 gear");

        // The CasePacket carried the bits and the sanity to the client side.
        assertTrue(ClientCase.has(0, Creature.SMILE.ordinal()) && ClientCase.has(2, Creature.SMILE.ordinal()));
        assertEquals(2, ClientCase.rank());
        host.tick(60); // the kill's sanity gain follows its sync; the keep-alive sync brings it over
        assertEquals(Sanity.get(p), ClientCase.sanity(), 0.001F);
        // Removed so the far mob does not carry into another check.
        far.m_146870_();
    }

    @Test
    void sanityDrainsInTheNightDarkRecoversByDayAndHoldsInCreative() {
        ExampleHost host = ExampleHost.start();
        ServerPlayer p = host.player;
        host.level.m_8615_(18000); // midnight, open sky: light 4
        // Just above 50, so one 0.1 loss crosses 50 and triggers the warning.
        Sanity.set(p, 50.05F);
        host.tick(20);
        assertEquals(49.95F, Sanity.get(p), 0.001F);
        assertTrue(host.chat().contains("[chat] message.dg_slender.sanity_uneasy"), "crossing 50 is told once");

        p.m_7292_(new MobEffectInstance(ModEffects.COMPOSURE.get(), 200));
        host.tick(20);
        assertEquals(49.90F, Sanity.get(p), 0.001F); // Composure halves the loss
        p.m_21195_(ModEffects.COMPOSURE.get());
        p.m_7292_(new MobEffectInstance(ModEffects.DREAD.get(), 200, 2));
        host.tick(20);
        // Amplifier 2 is level 3: 0.1 base plus 3 × 0.06 = 0.18.
        assertEquals(49.90F - 0.1F - 0.18F, Sanity.get(p), 0.001F); // Dread adds 0.06 per level
        p.m_21195_(ModEffects.DREAD.get());
        // Starts a thunderstorm; the call after the check clears it again.
        host.level.m_8606_(0, 6000, true, true);
        host.tick(20);
        // 0.1 base plus 0.04 for the storm gives 0.14.
        assertEquals(49.62F - 0.14F, Sanity.get(p), 0.001F); // a thunderstorm under open sky adds 0.04
        host.level.m_8606_(6000, 0, false, false);

        // A night slept through skips to morning and wakes the player with at least 50 sanity.
        Sanity.set(p, 10F);
        BlockPos bed = p.m_20183_();
        host.level.m_7731_(bed, Blocks.f_50028_.m_49966_(), 3);
        for (int i = 0; i < 20 && p.m_7720_(bed).left().isPresent(); i++); // Jeff stops one try in six
        assertTrue(p.m_5803_());
        // 120 ticks are enough for the night to be skipped and the player woken.
        host.tick(120);
        assertFalse(p.m_5803_());
        // Rounded down to whole days, the time is one full day: the night was skipped to the next
        // morning.
        assertEquals(24000L, host.level.m_46468_() / 24000L * 24000L);
        assertEquals(50F, Sanity.get(p), 0.5F); // morning light has since recovered a little

        host.level.m_8615_(6000); // noon: full light and open sky recover 0.05 + 0.12
        Sanity.set(p, 49.62F);
        host.tick(20);
        assertEquals(49.62F + 0.17F, Sanity.get(p), 0.001F);

        // A honey bottle calms by 8 once eaten.
        ItemStack honey = new ItemStack(Items.f_42787_);
        p.m_21008_(InteractionHand.MAIN_HAND, honey);
        p.f_8941_.m_6261_(p, host.level, honey, InteractionHand.MAIN_HAND);
        // 40 ticks: the honey is eaten, and two 20-tick recoveries of 0.17 add 0.34.
        host.tick(40);
        assertEquals(49.79F + 8F + 0.34F, Sanity.get(p), 0.001F);

        p.m_143403_(GameType.CREATIVE);
        host.tick(20);
        // Creative pins sanity at 100.
        assertEquals(100F, Sanity.get(p));
        p.m_143403_(GameType.SURVIVAL);
    }
}
