/*
 * Drives Jeff's behaviour through an ExampleHost: tests place blocks and entities in its level,
 * advance it with tick and read chat lines from it. The private helpers give a host after
 * m_8615_(18000), add a Jeff at y 64 with a given x, z and yaw, list Jeffs near the player, put
 * the four Jeff armour pieces on a player and read an effect's amplifier. The tests cover the bed
 * refusal that brings Jeff, the stalk and whisper stab, an execution broken off by damage, a full
 * execution seen from server and client, the knife's Bleeding and backstab, and the bleach,
 * lighter and worn set.
 */
package net.evviria.slenderman;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import example.ExampleHost;
import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.entity.JeffEntity;
import net.evviria.slenderman.entity.MaskyEntity;
import net.evviria.slenderman.entity.jeff.JeffExecution;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;

/** J10: Jeff the Killer, his execution scene and his items. */
class JeffTest {

    /**
     * Starts a host and passes 18000 to m_8615_; tests built on it expect Jeff's night behaviour,
     * and the bed test sets the same value itself.
     */
    private static ExampleHost night() {
        ExampleHost host = ExampleHost.start();
        host.level.m_8615_(18000);
        return host;
    }

    private static JeffEntity jeff(ExampleHost host, double x, double z, float yaw) {
        JeffEntity jeff = ModEntities.JEFF.get().m_20615_(host.level);
        jeff.m_7678_(x, 64.0, z, yaw, 0.0F);
        host.level.m_7967_(jeff);
        return jeff;
    }

    /**
     * Counts only Jeffs inside the player's bounding box grown by 20 blocks each way, so a Jeff
     * farther off is not seen.
     */
    private static List<JeffEntity> jeffsNear(ExampleHost host) {
        return host.level.m_45976_(JeffEntity.class, host.player.m_20191_().m_82400_(20.0));
    }

    private static void wearJeffSet(Player p) {
        p.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.JEFF_SMILE.get()));
        p.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.JEFF_HOODIE.get()));
        p.m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItems.JEFF_PANTS.get()));
        p.m_8061_(EquipmentSlot.FEET, new ItemStack(ModItems.JEFF_SNEAKERS.get()));
    }

    /**
     * Returns -1 when the effect is absent, so an expected 0 means the effect is present at its
     * lowest amplifier, not missing.
     */
    private static int amplifier(net.minecraft.world.entity.LivingEntity e, MobEffect effect) {
        MobEffectInstance i = e.m_21124_(effect);
        return i == null ? -1 : i.m_19564_();
    }

    @Test
    void bedAtNightIsRefusedAndJeffComes() {
        ExampleHost host = ExampleHost.start();
        BlockPos bed = new BlockPos(0, 64, 3);
        host.level.m_7731_(bed, Blocks.f_50028_.m_49966_(), 3);
        host.chat();
        assertEquals(Player.BedSleepingProblem.NOT_POSSIBLE_NOW, host.player.m_7720_(bed).left().orElseThrow());
        assertEquals(List.of(), host.chat(), "by day the mod leaves the bed alone");

        // Second phase: after m_8615_(18000) and an Insomnia effect for 200 ticks, the bed must
        // give OTHER_PROBLEM with the cant_sleep message and bring no Jeff; the effect is removed
        // afterwards so only the grace-day path is left for the next phase.
        host.level.m_8615_(18000);
        host.player.m_7292_(new MobEffectInstance(ModEffects.INSOMNIA.get(), 200, 0));
        assertEquals(Player.BedSleepingProblem.OTHER_PROBLEM, host.player.m_7720_(bed).left().orElseThrow());
        assertEquals(List.of("[chat] message.dg_slender.cant_sleep"), host.chat());
        assertTrue(jeffsNear(host).isEmpty(), "insomnia only refuses");
        host.player.m_21195_(ModEffects.INSOMNIA.get());

        // graceDays is shared config, so its value is saved, set to 0 for this phase and put back
        // in the finally block even when an assertion fails.
        int grace = SlenderConfig.COMMON.graceDays.get();
        SlenderConfig.COMMON.graceDays.set(0);
        try {
            boolean refused = false;
            // A refusal is not certain on any one attempt, so up to 200 tries are made and the
            // loop stops at the first that reports a problem.
            for (int i = 0; i < 200 && !refused; i++) {
                refused = host.player.m_7720_(bed).left().isPresent();
                if (host.player.m_5803_()) host.player.m_6145_(true, true); // slept: wake and try again
            }
            assertTrue(refused);
            assertEquals(List.of("[chat] message.dg_slender.go_to_sleep"), host.chat());
            List<JeffEntity> jeffs = jeffsNear(host);
            assertEquals(1, jeffs.size());
            float d = jeffs.get(0).m_20270_(host.player);
            assertTrue(d >= 6.0F && d <= 16.0F, "Jeff spawned near: " + d);
        } finally {
            SlenderConfig.COMMON.graceDays.set(grace);
        }
    }

    @Test
    void jeffStalksFromBehindWhispersAndStabs() {
        ExampleHost host = night();
        JeffEntity jeff = jeff(host, 0.5, -10.5, 0.0F); // behind the player, who looks to +z
        boolean whispered = false;
        // Ticks until the player gains Insomnia, at most 300 ticks; Jeff must stay in STALK for
        // the first 60, and a single tick in WHISPER is enough to count.
        for (int i = 0; i < 300 && !host.player.m_21023_(ModEffects.INSOMNIA.get()); i++) {
            host.tick(1);
            if (i < 60) assertEquals(JeffEntity.Mode.STALK, jeff.mode());
            whispered |= jeff.mode() == JeffEntity.Mode.WHISPER;
        }
        assertTrue(whispered, "crept up and whispered");
        assertTrue(jeff.m_20270_(host.player) < 3.0F);
        // From the full 20, at most 6 left means the approach took at least 14 health in one stab,
        // and Bleeding must be at amplifier 1.
        assertTrue(host.player.m_21223_() <= 6.0F, "the whisper's doubled blow: " + host.player.m_21223_());
        assertEquals(1, amplifier(host.player, ModEffects.BLEEDING.get()), "stabbed from behind");
        host.tick(15);
        assertEquals(JeffEntity.Mode.NOTICED, jeff.mode());

        // A player in Jeff's full set is no victim at all.
        ExampleHost other = night();
        wearJeffSet(other.player);
        // This Jeff stands at z -2.5, much nearer than the first test's -10.5, yet after 100 ticks
        // he has no target and the player keeps all 20 health.
        JeffEntity idle = jeff(other, 0.5, -2.5, 0.0F);
        other.tick(100);
        assertNull(idle.m_5448_());
        assertEquals(20.0F, other.player.m_21223_());
    }

    @Test
    void aWhisperThatBecameAnExecutionEndsInTheChase() {
        ExampleHost host = night();
        host.player.m_21153_(6.0F); // the whisper's blow is lethal
        JeffEntity jeff = jeff(host, 0.5, -10.5, 0.0F);
        for (int i = 0; i < 300 && !jeff.executing(); i++) host.tick(1);
        assertTrue(jeff.executing(), "the whisper's blow became an execution");
        jeff.m_6469_(host.level.m_269111_().m_269425_(), JeffExecution.CANCEL_DAMAGE);
        host.tick(2);
        assertFalse(jeff.executing(), "hurt, he let go");
        assertEquals(JeffEntity.Mode.NOTICED, jeff.mode());
    }

    /**
     * Posts a MovementInputUpdateEvent for the client player with f_108567_ preset to 1.0 and
     * returns what listeners leave there: 0 while the execution packet holds, 1 again after the
     * stop packet.
     */
    private static float inputAfterUpdate() {
        Input in = new Input();
        in.f_108567_ = 1.0F;
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(Minecraft.m_91087_().f_91074_, in));
        return in.f_108567_;
    }

    @Test
    void executionRunsItsSceneToTheKillOnServerAndClient() {
        ExampleHost host = night();
        host.player.m_21153_(5.0F); // one more blow is lethal
        JeffEntity jeff = jeff(host, 0.5, 3.0, 180.0F); // face to face, inside lunging range
        for (int i = 0; i < 100 && !jeff.executing(); i++) host.tick(1);
        JeffExecution x = jeff.execution();
        assertNotNull(x, "Jeff committed to an execution");
        // Scene 0 is the player_front entry of JeffExecutionData: a player victim met face to
        // face.
        assertEquals(0, x.scene(), "player, taken from the front");
        assertEquals(0.0F, inputAfterUpdate(), "the ExecutionPacket reached the client: the victim's input is locked");

        // 36 ticks after the execution began falls short of scene 0's kill tick of 40, and the
        // further 6 pass it; the 0.9 distance checked in between is scene 0's DIST.
        host.tick(36);
        assertTrue(host.player.m_6084_() && !x.killed(), "still pinned before the blow");
        assertEquals(0.9F, jeff.m_20270_(host.player), 0.01F);
        host.tick(6);
        assertTrue(x.killed());
        assertFalse(host.player.m_6084_());
        assertEquals(jeff, host.player.m_21188_());
        // Up to 60 more ticks after the kill: with the kill near tick 42, this reaches past the
        // scene's LENGTH of 80.
        for (int i = 0; i < 60 && jeff.executing(); i++) host.tick(1);
        assertFalse(jeff.executing(), "the scene ended");
        assertEquals(1.0F, inputAfterUpdate(), "the stop packet released the client");
    }

    @Test
    void knifeBleedsAndItsBackstabAddsDamage() {
        ExampleHost host = ExampleHost.start();
        host.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.JEFF_KNIFE.get()));
        float[] lost = new float[2];
        // For back 0 the Masky faces the player at yaw 180, for back 1 it faces away at yaw 0; the
        // player hits it once with the knife each time.
        for (int back = 0; back < 2; back++) {
            MaskyEntity target = ModEntities.MASKY.get().m_20615_(host.level);
            target.m_21557_(true);
            target.m_7678_(0.5, 64.0, 2.5, back == 1 ? 0.0F : 180.0F, 0.0F);
            host.level.m_7967_(target);
            host.player.m_5706_(target);
            lost[back] = target.m_21233_() - target.m_21223_();
            // Both the Bleeding amplifier (0 or 1) and its duration (100 or 160 ticks) depend on
            // which side was hit.
            assertEquals(back, amplifier(target, ModEffects.BLEEDING.get()));
            assertEquals(back == 1 ? 160 : 100, target.m_21124_(ModEffects.BLEEDING.get()).m_19557_());
            target.m_146870_();
        }
        assertTrue(lost[0] > 6.0F, "the knife's own hit: " + lost[0]);
        // The expected bonus is 3.5 times (1 - 0.4/25), that is 3.5 times 0.984, about 3.44 more
        // health lost from behind.
        assertEquals(3.5F * (1.0F - 0.4F / 25.0F), lost[1] - lost[0], 0.01F, "the backstab bonus landed");

        // Bleeding ticks damage and halves healing.
        host.player.m_7292_(new MobEffectInstance(ModEffects.BLEEDING.get(), 200, 1));
        // With Bleeding at amplifier 1, 40 ticks must take some health, and then a heal of 2 must
        // raise health by only 1.
        host.tick(40);
        assertTrue(host.player.m_21223_() < 20.0F);
        float hp = host.player.m_21223_();
        host.player.m_5634_(2.0F);
        assertEquals(hp + 1.0F, host.player.m_21223_(), 0.001F);
    }

    @Test
    void bleachLighterAndArmorDoWhatTheirItemsSay() {
        ExampleHost host = night();
        ServerPlayer p = host.player;
        p.m_7292_(new MobEffectInstance(ModEffects.BLEEDING.get(), 400, 0));
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.BLEACH.get(), 2));
        assertEquals(InteractionResult.CONSUME, p.f_8941_.m_6261_(p, host.level, p.m_21205_(), InteractionHand.MAIN_HAND));
        host.tick(40);
        assertFalse(p.m_21023_(ModEffects.BLEEDING.get()), "bleach cleared the effects");
        assertEquals(1, amplifier(p, MobEffects.f_19614_));
        assertTrue(p.m_21023_(MobEffects.f_19604_) && p.m_21023_(MobEffects.f_19613_));
        assertEquals(1, p.m_21205_().m_41613_());
        assertTrue(p.m_150109_().f_35974_.stream().anyMatch(s -> s.m_150930_(Items.f_42590_)), "the empty bottle came back");

        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.JEFF_LIGHTER.get()));
        BlockPos floor = new BlockPos(0, 63, 3);
        // Using the lighter on the UP face of the block at y 63 must put fire at y 64 and cost one
        // point of item damage.
        assertEquals(InteractionResult.CONSUME, p.f_8941_.m_7179_(p, host.level, p.m_21205_(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(floor), Direction.UP, floor, false)));
        assertTrue(host.level.m_8055_(floor.m_7494_()).m_60713_(Blocks.f_50083_), "fire on the clicked face");
        assertEquals(1, p.m_21205_().m_41773_());
        host.tick(10);
        MaskyEntity target = ModEntities.MASKY.get().m_20615_(host.level);
        target.m_21557_(true);
        target.m_7678_(0.5, 64.0, 2.0, 0.0F, 0.0F);
        host.level.m_7967_(target);
        // Lighting the Masky raises item damage from 1 to 3, so this use costs 2; the 100 fire
        // ticks are five seconds at 20 ticks a second.
        assertEquals(InteractionResult.CONSUME, p.m_36157_(target, InteractionHand.MAIN_HAND));
        assertEquals(100, target.m_20094_(), "set alight for five seconds");
        assertEquals(3, p.m_21205_().m_41773_());
        assertEquals(InteractionResult.FAIL, p.m_36157_(target, InteractionHand.MAIN_HAND), "the lighter's cooldown");

        p.m_21219_();
        host.level.m_7731_(floor.m_7494_(), Blocks.f_50016_.m_49966_(), 3); // the fire's light would end the dark
        // With the full set worn, the knife in hand and m_6858_(true), 40 ticks must grant all
        // five listed effects.
        wearJeffSet(p);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.JEFF_KNIFE.get()));
        p.m_6858_(true);
        host.tick(40);
        for (MobEffect e : new MobEffect[]{ModEffects.INSOMNIA.get(), MobEffects.f_19611_, MobEffects.f_19600_, MobEffects.f_19598_, MobEffects.f_19596_}) {
            assertTrue(p.m_21023_(e), "worn set gives " + e);
        }
        // After m_8615_(6000), cleared effects and m_6858_(false), 40 ticks bring back only
        // Insomnia and f_19598_, while f_19600_, f_19596_ and f_19611_ stay off.
        host.level.m_8615_(6000);
        p.m_21219_();
        p.m_6858_(false);
        host.tick(40);
        assertTrue(p.m_21023_(ModEffects.INSOMNIA.get()) && p.m_21023_(MobEffects.f_19598_));
        assertFalse(p.m_21023_(MobEffects.f_19600_) || p.m_21023_(MobEffects.f_19596_) || p.m_21023_(MobEffects.f_19611_), "night-only and dark-only effects");
    }
}
