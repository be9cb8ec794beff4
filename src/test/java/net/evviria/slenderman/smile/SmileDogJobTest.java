/*
 * Drives Smile Dogs, the smile items and the Nightmare effect through a fresh ExampleHost level
 * per test method, then checks state, hunger, loyalty, health, effects and chat keys after set
 * numbers of host ticks. The static helpers add a dog at a chosen z, put a stack in the player's
 * main hand, and read the host's chat with noise filtered out. Where an outcome rests on a random
 * roll or an uncertain delay, a bounded loop retries or ticks until the expected state appears,
 * and the assert after it catches a run that never got there.
 */
package net.evviria.slenderman.smile;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import example.ExampleHost;
import net.evviria.slenderman.entity.smile.SmileDogEntity;
import net.evviria.slenderman.entity.smile.SmileDogEntity.Hunger;
import net.evviria.slenderman.entity.smile.SmileDogEntity.State;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

/** J14: Smile Dog taming, hunger and loyalty, its forms on ticks, its items and the Nightmare. */
class SmileDogJobTest {

    /**
     * Each dog goes to x 0.5 and y 64 at the z given, so one test can keep several dogs apart by z
     * alone.
     */
    static SmileDogEntity dog(ExampleHost host, double z) {
        SmileDogEntity dog = ModEntities.SMILE_DOG.get().m_20615_(host.level);
        dog.m_7678_(0.5, 64.0, z, 180.0F, 0.0F);
        host.level.m_7967_(dog);
        return dog;
    }

    /**
     * Lines holding journal or hint. keys are dropped so only the mod's own messages are compared.
     * Each call also empties the host's log: the tamed line found below is gone by the later
     * status check, which expects a list of exactly one line.
     */
    static List<String> said(ExampleHost host) {
        return host.chat().stream().filter(l -> !l.contains("journal") && !l.contains("hint.")).toList();
    }

    static void hold(ServerPlayer p, ItemStack stack) {
        p.m_21008_(InteractionHand.MAIN_HAND, stack);
    }

    @Test
    void boneTamesADogThatGetsHungryAndIsFedAgain() {
        ExampleHost host = ExampleHost.start();
        ServerPlayer p = host.player;
        SmileDogEntity dog = dog(host, 3.5);
        ItemStack bones = new ItemStack(ModItems.SMILE_BONE.get(), 8);
        hold(p, bones);
        // Taming is random, so up to eight of the eight bones are tried and the loop stops at the
        // first success.
        for (int i = 0; i < 8 && !dog.isTame(); i++) p.m_36157_(dog, InteractionHand.MAIN_HAND);
        assertTrue(dog.isTame(), "a bone tames four times in five");
        assertTrue(dog.isOwner(p));
        assertTrue(said(host).contains("[chat] message.dg_slender.smile_tamed"));
        assertEquals(Hunger.FED, dog.hunger());
        // A new tame starts at exactly 0.7 loyalty and fed.
        assertEquals(0.7F, dog.loyalty(), 1e-6F);
        hold(p, ItemStack.f_41583_);
        // With an empty hand the same interaction reports status instead, and its arguments are
        // checked exactly.
        p.m_36157_(dog, InteractionHand.MAIN_HAND);
        assertEquals(List.of("[chat] message.dg_slender.smile_status(hunger.dg_slender.fed, 72, 0.0)"), said(host));

        // Burning hurts once a second; a wild dog takes 1.75 times the fire damage, a tame one plain.
        SmileDogEntity wild = dog(host, -3.5);
        // Both healths are read before lighting so each loss is measured from its own start.
        float wildHealth = wild.m_21223_(), tameHealth = dog.m_21223_();
        wild.m_20254_(2);
        dog.m_20254_(2);
        // Only one tick, so the first burn has landed but the tame dog's once-a-second heal has
        // not yet hidden its 1.0 loss.
        host.tick(1); // the fed pet heals once a second: look before it does
        assertEquals(wildHealth - 1.75F, wild.m_21223_(), 1e-4F);
        assertEquals(tameHealth - 1.0F, dog.m_21223_(), 1e-4F);
        wild.m_146870_();

        // Setting the last feeding 84000 ticks back from the level's current value drops the dog
        // into the STARVING band.
        dog.debugSetLastFed(host.level.m_46467_() - 84000L);
        assertEquals(Hunger.STARVING, dog.hunger());
        p.m_146922_(180.0F); // a starving pet stared at by its owner turns on them
        // Forty ticks is two seconds of starving; loyalty must fall below 0.72 while the dog still
        // reads CALM.
        host.tick(40);
        assertEquals(State.CALM, dog.state());
        assertTrue(dog.loyalty() < 0.72F, "a starving pet loses loyalty each second");
        float loyalty = dog.loyalty();
        hold(p, new ItemStack(ModItems.CURSED_MEAT.get()));
        p.m_36157_(dog, InteractionHand.MAIN_HAND);
        assertEquals(Hunger.FED, dog.hunger());
        // Cursed meat makes the dog FED again and adds exactly 0.12 to the loyalty read just
        // before.
        assertEquals(loyalty + 0.12F, dog.loyalty(), 1e-5F);

        // Loyalty gone: the pet turns feral on its owner.
        dog.debugSetLoyalty(0.0F);
        // Twenty ticks, one second, is enough for zero loyalty to untame the dog, which then comes
        // back WARY.
        host.tick(20);
        assertFalse(dog.isTame());
        assertTrue(said(host).contains("[chat] message.dg_slender.smile_feral"));
        assertEquals(State.WARY, dog.state());
    }

    @Test
    void staredAtItTransformsThenRevertsByDay() {
        ExampleHost host = ExampleHost.start();
        ServerPlayer p = host.player;
        SmileDogEntity dog = dog(host, 6.5);
        // At most 100 ticks of the player looking at the dog's eyes; the loop ends as soon as the
        // dog leaves CALM.
        for (int i = 0; i < 100 && dog.state() == State.CALM; i++) {
            dog.m_6021_(0.5, 64.0, 6.5); // held in place: a stroll it may start (1 in 110 a tick) is stopped
            dog.m_21573_().m_26573_();
            p.m_7618_(EntityAnchorArgument.Anchor.EYES, dog.m_146892_());
            host.tick(1);
        }
        assertEquals(State.WARY, dog.state(), "eye contact filled its gaze");
        // T_WARY ticks spent in WARY move it on to TRANSFORM.
        host.tick(SmileDogEntity.T_WARY);
        assertEquals(State.TRANSFORM, dog.state());
        p.m_143403_(GameType.CREATIVE);
        int ticks = 0;
        // Ticks are counted while TRANSFORM lasts; the count must equal TOTAL minus T_WARY, so
        // TOTAL spans WARY and TRANSFORM together.
        for (; ticks < 300 && dog.state() == State.TRANSFORM; ticks++) host.tick(1);
        assertEquals(SmileDogEntity.TOTAL - SmileDogEntity.T_WARY, ticks);
        assertEquals(State.SMILE, dog.state());
        assertEquals(1.0F, dog.smileLevel());
        // At smile level 1.0 the attribute reads 0.44, a base of 0.30 plus 0.14, and it goes back
        // to 0.30 after the revert.
        assertEquals(0.30 + 0.14, dog.m_21133_(Attributes.f_22279_), 1e-6);
        for (int i = 0; i < 1000 && dog.state() == State.SMILE; i++) host.tick(1);
        assertEquals(State.REVERT, dog.state(), "untamed, by day under the sky");
        // REVERT_TICKS plus one tick completes the revert.
        host.tick(SmileDogEntity.REVERT_TICKS + 1);
        assertEquals(State.CALM, dog.state());
        assertEquals(0.0F, dog.smileLevel());
        assertEquals(0.30, dog.m_21133_(Attributes.f_22279_), 1e-6);
    }

    @Test
    void smileItemsDoWhatTheySay() {
        ExampleHost host = ExampleHost.start();
        ServerPlayer p = host.player;
        // Smile.jpg: looking gives the Nightmare; used on another player it passes on, one level up.
        ItemStack jpg = new ItemStack(ModItems.SMILE_JPG.get());
        hold(p, jpg);
        p.f_8941_.m_6261_(p, host.level, jpg, InteractionHand.MAIN_HAND);
        // A look at the picture gives the Nightmare for 6000 ticks.
        assertEquals(6000, p.m_21124_(ModEffects.NIGHTMARE.get()).m_19557_());
        assertTrue(said(host).contains("[chat] message.dg_slender.smile_jpg_look"));
        // A second player, with a UUID built from its name, joins at x 1.5 so it stands within
        // reach of the first.
        ServerPlayer other = new ServerPlayer(host.server, host.level,
                new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Other".getBytes(StandardCharsets.UTF_8)), "Other"));
        other.m_6034_(1.5, 64.0, 0.5);
        host.server.m_6846_().placeNewPlayer(other);
        // This first try falls inside the picture's cooldown and must pass nothing on; after 100
        // ticks the second try does.
        p.m_36157_(other, InteractionHand.MAIN_HAND);
        assertFalse(other.m_21023_(ModEffects.NIGHTMARE.get()), "not while the picture cools down");
        host.tick(100);
        p.m_36157_(other, InteractionHand.MAIN_HAND);
        assertEquals(1, other.m_21124_(ModEffects.NIGHTMARE.get()).m_19564_());
        assertFalse(p.m_21023_(ModEffects.NIGHTMARE.get()));
        assertTrue(said(host).contains("[chat] message.dg_slender.smile_spread_from(Other)"));

        // Fang Amulet carried: it strips the Nightmare and blindness and wears down.
        ItemStack amulet = new ItemStack(ModItems.FANG_AMULET.get());
        // The amulet goes in inventory slot 5, not the hand, to show that carrying it is enough;
        // after 60 ticks its worn value reads 4.
        p.m_150109_().f_35974_.set(5, amulet);
        p.m_7292_(new MobEffectInstance(ModEffects.NIGHTMARE.get(), 2000));
        p.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 2000));
        host.tick(60);
        assertFalse(p.m_21023_(ModEffects.NIGHTMARE.get()));
        assertFalse(p.m_21023_(MobEffects.f_19610_));
        assertEquals(4, amulet.m_41773_());

        // Grin cleaver: its extra 4 damage lands on a Smile Dog on top of the hit.
        SmileDogEntity dog = dog(host, 2.0);
        hold(p, new ItemStack(ModItems.GRIN_CLEAVER.get()));
        p.m_5706_(dog);
        // A loss above 4.5 needs the hit itself plus the cleaver's 4.
        assertTrue(dog.m_21233_() - dog.m_21223_() > 4.5F, "hit plus 4: " + dog.m_21223_());
        assertEquals(State.WARY, dog.state(), "provoked");
        dog.m_146870_();

        // Nightmare Totem: a charged use summons a Smile Dog bound to the user, in smile form.
        ItemStack totem = new ItemStack(ModItems.NIGHTMARE_TOTEM.get());
        hold(p, totem);
        p.f_8941_.m_6261_(p, host.level, totem, InteractionHand.MAIN_HAND);
        host.tick(31);
        // The player's box grown by 5 must hold exactly one live dog after 31 ticks of charging.
        List<SmileDogEntity> dogs = host.level.m_6443_(SmileDogEntity.class, p.m_20191_().m_82400_(5.0), d -> d.m_6084_());
        assertEquals(1, dogs.size());
        assertTrue(dogs.get(0).isOwner(p) && dogs.get(0).isSmile() && !dogs.get(0).isPermanentPet());
        // One use leaves the totem's worn value at 1 and puts the item on cooldown.
        assertEquals(1, totem.m_41773_());
        assertTrue(p.m_36335_().m_41519_(ModItems.NIGHTMARE_TOTEM.get()));
    }

    @Test
    void nightmareWakesASleeperAndSlows() {
        ExampleHost host = ExampleHost.start();
        ServerPlayer p = host.player;
        double speed = p.m_21133_(Attributes.f_22279_);
        p.m_7292_(new MobEffectInstance(ModEffects.NIGHTMARE.get(), 81));
        // A Nightmare of 81 ticks cuts the attribute to 95 percent of its value read before.
        assertEquals(speed * 0.95, p.m_21133_(Attributes.f_22279_), 1e-9);
        // The first tick puts the player asleep at that block; on the next the Nightmare wakes
        // them with 18 health and an added effect.
        p.m_21250_(new BlockPos(0, 64, 0));
        host.tick(1);
        assertTrue(p.m_5803_());
        host.tick(1);
        assertFalse(p.m_5803_());
        assertEquals(18.0F, p.m_21223_());
        assertTrue(p.m_21023_(MobEffects.f_216964_));
        assertTrue(said(host).contains("[chat] message.dg_slender.smile_nightmare_wake"));
    }
}
