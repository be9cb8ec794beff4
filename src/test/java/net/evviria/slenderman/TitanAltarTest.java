/*
 * Runs the Titan altar ritual end to end on live hosts, then Mega John's fight. build() sets up
 * the structure at a position, and offer() uses a fresh cursed totem on the altar's top face.
 * altar(), megas() and totemDropped() read back the block entity, the Mega Johns near ALTAR and
 * the totems lying near it. Tick counts are built from TitanAltarBlockEntity and MegaJohnEntity
 * constants, so they follow those values. The tests that drive client effects end with
 * ClientHauntState.reset(), since that state is held statically on ClientHauntState.
 */
package net.evviria.slenderman;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import example.ExampleHost;
import net.evviria.slenderman.block.titan.TitanAltarBlock;
import net.evviria.slenderman.block.titan.TitanAltarBlockEntity;
import net.evviria.slenderman.block.titan.TitanRitual;
import net.evviria.slenderman.client.ClientHauntState;
import net.evviria.slenderman.entity.john.AbstractJohn;
import net.evviria.slenderman.entity.john.AbstractJohn.State;
import net.evviria.slenderman.entity.john.JohnEntity;
import net.evviria.slenderman.entity.john.MegaBoulderEntity;
import net.evviria.slenderman.entity.john.MegaJohnEntity;
import net.evviria.slenderman.registry.ModBlocks;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** J12: the Titan altar's ritual, and Mega John's fight. */
class TitanAltarTest {
    /**
     * megas() and totemDropped() always search around this position, even when a test builds a
     * second altar elsewhere.
     */
    private static final BlockPos ALTAR = new BlockPos(5, 64, 5);

    /** The altar as TitanRitual checks it: crying obsidian base, four two-high bone pillars with crowns. */
    private static void build(ExampleHost host, BlockPos at) {
        // Blocks.f_50723_ goes under the altar. Each PILLARS entry is an (x, z) offset, built two
        // blocks of f_50453_ high with f_50310_ above. The altar block is placed last, after
        // everything around it.
        host.level.m_7731_(at.m_7495_(), Blocks.f_50723_.m_49966_(), 3);
        for (int[] o : TitanRitual.PILLARS) {
            BlockPos c = at.m_7918_(o[0], 0, o[1]);
            host.level.m_7731_(c, Blocks.f_50453_.m_49966_(), 3);
            host.level.m_7731_(c.m_7494_(), Blocks.f_50453_.m_49966_(), 3);
            host.level.m_7731_(c.m_6630_(2), Blocks.f_50310_.m_49966_(), 3);
        }
        host.level.m_7731_(at, ModBlocks.TITAN_ALTAR.get().m_49966_(), 3);
    }

    private static InteractionResult offer(ExampleHost host, BlockPos at) {
        // Puts a fresh one-item totem in the main hand on every call, so a totem kept or taken by
        // an earlier offer does not matter.
        host.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.CURSED_TOTEM.get()));
        return host.player.f_8941_.m_7179_(host.player, host.level, host.player.m_21205_(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(at), Direction.UP, at, false));
    }

    private static TitanAltarBlockEntity altar(ExampleHost host, BlockPos at) {
        return (TitanAltarBlockEntity) host.level.m_7702_(at);
    }

    private static List<MegaJohnEntity> megas(ExampleHost host) {
        // Searches 64 blocks around ALTAR in every direction.
        return host.level.m_45976_(MegaJohnEntity.class, new AABB(ALTAR).m_82400_(64.0));
    }

    private static boolean totemDropped(ExampleHost host) {
        // Only a cursed totem lying within 3 blocks of ALTAR counts as a refund.
        return host.level.m_45976_(ItemEntity.class, new AABB(ALTAR).m_82400_(3.0)).stream()
                .anyMatch(i -> i.m_32055_().m_150930_(ModItems.CURSED_TOTEM.get()));
    }

    @Test
    void totemOfferedAtNightRunsTheRitualUntilMegaJohnRises() {
        ExampleHost host = ExampleHost.start();
        build(host, ALTAR);
        host.level.m_8615_(18000);
        host.chat();
        // A night offer on a complete altar must return CONSUME, take the totem, post exactly one
        // message and set both the block entity and the block state.
        assertEquals(InteractionResult.CONSUME, offer(host, ALTAR));
        assertTrue(host.player.m_21205_().m_41619_(), "the totem was taken");
        assertEquals(List.of("[chat] message.dg_slender.altar_ritual"), host.chat());
        TitanAltarBlockEntity be = altar(host, ALTAR);
        assertTrue(be.ritualRunning() && host.level.m_8055_(ALTAR).m_61143_(TitanAltarBlock.RITUAL));

        // Exactly STRIKES[0] ticks reach the first strike: crown 0 is gone and crown 1 still
        // stands.
        host.tick(TitanAltarBlockEntity.STRIKES[0]);
        assertTrue(host.level.m_8055_(TitanRitual.crown(ALTAR, 0)).m_60795_(), "the first strike blew the crown off");
        assertTrue(host.level.m_8055_(TitanRitual.crown(ALTAR, 1)).m_60713_(Blocks.f_50310_));
        float quake = 0.0F;
        // quake(1.0F) is read every tick for 120 ticks and the peak is kept, so that one reading
        // at the wrong moment cannot miss the shake.
        for (int i = 0; i < 120; i++) {
            host.tick(1);
            quake = Math.max(quake, ClientHauntState.quake(1.0F));
        }
        assertTrue(quake > 0.5F, "the ShakePacket reached the client: " + quake);
        assertTrue(host.chat().containsAll(List.of("[chat] message.dg_slender.altar_drain", "[chat] message.dg_slender.altar_rupture")));
        assertTrue(megas(host).isEmpty());

        // Brings the total since the offer to RITUAL_TICKS: STRIKES[0] + 120 + this remainder.
        host.tick(TitanAltarBlockEntity.RITUAL_TICKS - TitanAltarBlockEntity.STRIKES[0] - 120);
        assertFalse(be.ritualRunning());
        MegaJohnEntity mega = megas(host).get(0);
        // The horizontal distance from the altar's centre must be within 3.5 of RISE_DIST, because
        // y is taken from Mega John himself.
        assertEquals(TitanAltarBlockEntity.RISE_DIST, Math.sqrt(mega.m_20275_(ALTAR.m_123341_() + 0.5, mega.m_20186_(), ALTAR.m_123343_() + 0.5)), 3.5);
        assertTrue(mega.isRising() && mega.m_20147_(), "rising, untouchable");
        assertTrue(host.chat().contains("[chat] message.dg_slender.mega_rises"));
        // ROAR_TICK + 2 ticks into the rise, a copy is saved to a CompoundTag and loaded back, to
        // check what survives a reload.
        host.tick(MegaJohnEntity.ROAR_TICK + 2);
        MegaJohnEntity reloaded = ModEntities.MEGA_JOHN.get().m_20615_(host.level);
        reloaded.m_20258_(mega.m_20240_(new CompoundTag()));
        assertTrue(reloaded.isRising() && !reloaded.m_20147_(), "saved after the roar, he loads vulnerable");
        // Brings the time since the rise began to RISE_TICKS + 1, one tick past its end.
        host.tick(MegaJohnEntity.RISE_TICKS - MegaJohnEntity.ROAR_TICK - 1);
        assertFalse(mega.isRising() || mega.m_20147_());
        assertTrue(host.level.m_8055_(ALTAR).m_60795_(), "he smashed the altar on his way up");
        ClientHauntState.reset();

        // The altar's cooldown holds the next ritual back, on a new altar too.
        mega.m_146870_();
        // A second altar 20 blocks along x, at (25, 64, 5), is still refused with PASS.
        BlockPos second = ALTAR.m_7918_(20, 0, 0);
        build(host, second);
        host.chat();
        assertEquals(InteractionResult.PASS, offer(host, second));
        assertEquals(List.of("[chat] message.dg_slender.altar_cooldown(7)"), host.chat());
        assertFalse(altar(host, second).ritualRunning());
    }

    @Test
    void ritualRefusalsAndAbortsRefundOnlyBeforeTheBlast() {
        ExampleHost host = ExampleHost.start();
        build(host, ALTAR);
        host.chat();
        // No time was set on this host; the altar refuses and asks for night.
        assertEquals(InteractionResult.PASS, offer(host, ALTAR), "by day the altar declines and the totem does nothing");
        assertEquals(List.of("[chat] message.dg_slender.totem_needs_night"), host.chat());
        host.level.m_8615_(18000);
        host.level.m_7731_(TitanRitual.crown(ALTAR, 2), Blocks.f_50016_.m_49966_(), 3);
        offer(host, ALTAR);
        assertEquals(List.of("[chat] message.dg_slender.altar_missing_crowns"), host.chat());
        // A refused offer leaves the one-item stack in the hand.
        assertEquals(1, host.player.m_21205_().m_41613_(), "a declined totem is kept");
        // Crown 2 is put back as Blocks.f_50682_, not build()'s f_50310_, and the next offer is
        // accepted with it.
        host.level.m_7731_(TitanRitual.crown(ALTAR, 2), Blocks.f_50682_.m_49966_(), 3);

        // A pillar broken after the strikes began, but before the blast: aborted with a refund.
        assertEquals(InteractionResult.CONSUME, offer(host, ALTAR));
        // After 35 ticks the block at offset (2, 1, 2) is broken. Within 10 more ticks the ritual
        // must stop, the RITUAL state must clear and the totem must drop.
        host.tick(35);
        host.level.m_46961_(ALTAR.m_7918_(2, 1, 2), false);
        host.tick(10);
        assertFalse(altar(host, ALTAR).ritualRunning());
        assertFalse(host.level.m_8055_(ALTAR).m_61143_(TitanAltarBlock.RITUAL));
        assertTrue(totemDropped(host), "refunded");
        assertTrue(megas(host).isEmpty());

        // Broken after the blast: the totem is spent.
        ExampleHost late = ExampleHost.start();
        build(late, ALTAR);
        late.level.m_8615_(18000);
        assertEquals(InteractionResult.CONSUME, offer(late, ALTAR));
        // BLAST + 5 ticks puts the break after the blast; the ritual still stops, but nothing
        // drops and no Mega John rises.
        late.tick(TitanAltarBlockEntity.BLAST + 5);
        late.level.m_46961_(ALTAR.m_7918_(-2, 0, -2), false);
        late.tick(10);
        assertFalse(altar(late, ALTAR).ritualRunning());
        assertFalse(totemDropped(late), "no refund after the blast");
        assertTrue(megas(late).isEmpty());
    }

    @Test
    void megaJohnRoarsHuntsHurlsABoulderBroodsRagesAndDies() {
        ExampleHost host = ExampleHost.start();
        host.level.m_8615_(18000);
        // The command spawns Mega John without any altar, and he starts in EMERGE.
        host.run("/slender john mega");
        MegaJohnEntity mega = megas(host).get(0);
        assertEquals(State.EMERGE, mega.state());
        // Waits at most 80 ticks for the roar to give Dread, then expects level 2.
        for (int i = 0; i < 80 && !host.player.m_21023_(ModEffects.DREAD.get()); i++) host.tick(1);
        assertEquals(State.ROAR, mega.state());
        assertEquals(2, AbstractJohn.dread(host.player), "the roar's dread");

        // The player keeps his distance; Mega John hunts, then hurls a boulder at him.
        MegaBoulderEntity boulder = null;
        boolean hunted = false;
        for (int i = 0; i < 600 && boulder == null; i++) {
            // Whenever Mega John is within 22 blocks, the player is moved 24 blocks from him along
            // the horizontal line from him to the player. Multiplying by (1, 0, 1) drops the
            // vertical part before normalising. Example: Mega John at (0, 64, 0) and the player at
            // (10, 70, 0) put the player at (24, 64, 0).
            if (mega.m_20270_(host.player) < 22.0F) {
                Vec3 away = host.player.m_20182_().m_82546_(mega.m_20182_()).m_82542_(1, 0, 1).m_82541_();
                Vec3 to = mega.m_20182_().m_82549_(away.m_82490_(24.0));
                host.player.m_6021_(to.f_82479_, 64.0, to.f_82481_);
            }
            host.tick(1);
            // Any tick spent in HUNT is kept, since the state may have moved on by the time a
            // boulder appears.
            hunted |= mega.state() == State.HUNT;
            // Any boulder within 64 blocks of the player ends the loop.
            List<MegaBoulderEntity> thrown = host.level.m_45976_(MegaBoulderEntity.class, host.player.m_20191_().m_82400_(64.0));
            if (!thrown.isEmpty()) boulder = thrown.get(0);
        }
        assertTrue(hunted);
        assertNotNull(boulder, "a boulder was hurled");
        for (int i = 0; i < 60 && !boulder.m_213877_(); i++) host.tick(1);
        // Exactly DAMAGE must be gone from the starting 20, so the boulder is the only thing that
        // hurt him.
        assertEquals(20.0F - MegaBoulderEntity.DAMAGE, host.player.m_21223_(), 0.01F, "the boulder struck him");

        // A creative player cuts him down with the Immortal Blade: half health broods, a quarter enrages.
        host.player.m_143403_(GameType.CREATIVE);
        host.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.IMMORTAL_BLADE.get()));
        host.chat();
        // Read before any blow, so that the rage's 1.3 factor is checked against the unenraged
        // speed.
        double speed = mega.m_21133_(Attributes.f_22279_);
        // One blow every 12 ticks, at most 40 per phase: first until brooded(), then until
        // enraged(), then until he is no longer alive.
        for (int i = 0; i < 40 && !mega.brooded(); i++) {
            host.player.m_5706_(mega);
            host.tick(12);
        }
        assertTrue(mega.m_21223_() <= mega.m_21233_() * 0.5F && !mega.enraged());
        // Exactly two JohnEntity within 12 blocks of Mega John, the sons of the brood.
        assertEquals(2, host.level.m_45976_(JohnEntity.class, mega.m_20191_().m_82400_(12.0)).size(), "two sons");
        for (int i = 0; i < 40 && !mega.enraged(); i++) {
            host.player.m_5706_(mega);
            host.tick(12);
        }
        assertEquals(speed * 1.3, mega.m_21133_(Attributes.f_22279_), 1.0E-6);
        assertTrue(host.chat().containsAll(List.of("[chat] message.dg_slender.mega_brood", "[chat] message.dg_slender.mega_rage")));
        for (int i = 0; i < 40 && mega.m_6084_(); i++) {
            host.player.m_5706_(mega);
            host.tick(12);
        }
        // DEATH_TICKS after the last blow he must be removed and must have dropped a stack of at
        // least 3 gems within 4 blocks.
        host.tick(MegaJohnEntity.DEATH_TICKS);
        assertTrue(mega.m_213877_());
        assertTrue(host.level.m_45976_(ItemEntity.class, mega.m_20191_().m_82400_(4.0)).stream()
                .anyMatch(i -> i.m_32055_().m_150930_(ModItems.IMMORTALITY_GEM.get()) && i.m_32055_().m_41613_() >= 3));
        ClientHauntState.reset();
    }
}
