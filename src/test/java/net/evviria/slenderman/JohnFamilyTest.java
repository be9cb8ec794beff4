package net.evviria.slenderman;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import example.ExampleHost;
import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.entity.john.AbstractJohn;
import net.evviria.slenderman.entity.john.AbstractJohn.State;
import net.evviria.slenderman.entity.john.BabyJohnEntity;
import net.evviria.slenderman.entity.john.HuggingJohnEntity;
import net.evviria.slenderman.entity.john.JohnEntity;
import net.evviria.slenderman.entity.john.MegaJohnEntity;
import net.evviria.slenderman.entity.john.SprintingJohnEntity;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.ForgeEventFactory;
import org.junit.jupiter.api.Test;

/** J11: the John family on level ticks, their items and the Dread effect. */
class JohnFamilyTest {

    private static ExampleHost night() {
        ExampleHost host = ExampleHost.start();
        host.level.m_8615_(18000);
        return host;
    }

    private static <T extends Mob> T spawn(ExampleHost host, EntityType<T> type, double x, double z, boolean ai) {
        T mob = type.m_20615_(host.level);
        mob.m_7678_(x, 64.0, z, 180.0F, 0.0F);
        mob.m_21557_(!ai);
        host.level.m_7967_(mob);
        return mob;
    }

    @Test
    void johnWatchesStalksHuntsAndGrabs() {
        ExampleHost host = night();
        JohnEntity john = spawn(host, ModEntities.JOHN.get(), 0.5, 20.5, true); // in the player's view
        List<State> seen = new ArrayList<>();
        for (int i = 0; i < 1000 && host.player.m_21223_() == 20.0F; i++) {
            host.tick(1);
            if (seen.isEmpty() || seen.get(seen.size() - 1) != john.state()) seen.add(john.state());
        }
        assertEquals(List.of(State.ROAM, State.WATCH, State.STALK, State.HUNT), seen.subList(0, 4));
        assertTrue(AbstractJohn.dread(host.player) >= 3, "stared at, the player's dread grew");
        assertTrue(host.player.m_21223_() < 20.0F, "the hunt ended in a blow or a bite");
        assertTrue(john.m_20270_(host.player) < 4.0F);
    }

    @Test
    void naturalBabyJohnBringsABroodThatSwarms() {
        ExampleHost host = night();
        int grace = SlenderConfig.COMMON.graceDays.get();
        SlenderConfig.COMMON.graceDays.set(0);
        try {
            // The natural spawner's way: finalize, then add unless cancelled.
            BabyJohnEntity baby = ModEntities.BABY_JOHN.get().m_20615_(host.level);
            baby.m_7678_(6.5, 64.0, 6.5, 0.0F, 0.0F);
            ForgeEventFactory.onFinalizeSpawn(baby, host.level, host.level.m_6436_(baby.m_20183_()), MobSpawnType.NATURAL, null, null);
            assertFalse(baby.isSpawnCancelled());
            host.level.m_7967_(baby);
            host.tick(1);
            List<BabyJohnEntity> brood = host.level.m_45976_(BabyJohnEntity.class, baby.m_20191_().m_82400_(16.0));
            assertTrue(brood.size() >= 4 && brood.size() <= 15, "a brood of 3 to 14 joined: " + brood.size());
            for (int i = 0; i < 200 && host.player.m_21223_() == 20.0F; i++) host.tick(1);
            assertTrue(host.player.m_21223_() < 20.0F, "nipped");
            assertTrue(brood.stream().allMatch(b -> b.state() == State.HUNT), "the whole brood swarms");

            // A summoned baby comes alone.
            ExampleHost other = night();
            BabyJohnEntity lone = spawn(other, ModEntities.BABY_JOHN.get(), 10.5, 10.5, true);
            other.tick(1);
            assertEquals(List.of(lone), other.level.m_45976_(BabyJohnEntity.class, lone.m_20191_().m_82400_(16.0)));
        } finally {
            SlenderConfig.COMMON.graceDays.set(grace);
        }
    }

    @Test
    void sprintingJohnChargesWhatItSeesThenLosesItConfused() {
        ExampleHost host = night();
        SprintingJohnEntity john = spawn(host, ModEntities.SPRINTING_JOHN.get(), 0.5, 20.5, true);
        for (int i = 0; i < 20 && john.state() != State.CHARGE; i++) host.tick(1);
        assertEquals(State.CHARGE, john.state());
        assertEquals(0.2 * 3.3, john.m_21133_(Attributes.f_22279_), 1.0E-6, "charging speed");
        assertEquals(2, AbstractJohn.dread(host.player), "the shriek fills the player with dread");
        host.tick(10);
        host.player.m_6021_(0.5, 64.0, -70.5); // gone far out of sight
        for (int i = 0; i < 150 && john.state() != State.CONFUSED; i++) host.tick(1);
        assertEquals(State.CONFUSED, john.state());
        assertEquals(0.2, john.m_21133_(Attributes.f_22279_), 1.0E-6);
        for (int i = 0; i < 250 && john.state() == State.CONFUSED; i++) host.tick(1);
        assertEquals(State.ROAM, john.state());
        assertNull(john.m_5448_());
    }

    @Test
    void huggingJohnGivenAGiftHugsGentlyAndLeavesAGem() {
        ExampleHost host = night();
        HuggingJohnEntity hugger = spawn(host, ModEntities.HUGGING_JOHN.get(), 0.5, 3.5, true);
        host.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42747_));
        assertEquals(InteractionResult.CONSUME, host.player.m_36157_(hugger, InteractionHand.MAIN_HAND));
        assertTrue(host.player.m_21205_().m_41619_(), "the gift was given");
        assertEquals(State.HOLD, hugger.state());
        for (int i = 0; i < 120 && !hugger.m_213877_(); i++) host.tick(1);
        assertTrue(hugger.m_213877_(), "faded away in peace");
        assertEquals(20.0F, host.player.m_21223_(), "a gentle hug");
        assertTrue(host.level.m_45976_(ItemEntity.class, hugger.m_20191_().m_82400_(3.0)).stream()
                .anyMatch(i -> i.m_32055_().m_150930_(ModItems.IMMORTALITY_GEM.get())));

        // Without a gift he grabs and squeezes.
        ExampleHost other = night();
        HuggingJohnEntity squeezer = spawn(other, ModEntities.HUGGING_JOHN.get(), 0.5, 1.5, true);
        for (int i = 0; i < 60 && squeezer.state() != State.HOLD; i++) other.tick(1);
        assertEquals(State.HOLD, squeezer.state());
        other.tick(25);
        assertTrue(other.player.m_21223_() < 20.0F && other.player.m_21023_(MobEffects.f_19613_), "squeezed and weakened");
    }

    @Test
    void gemTearBladeAndTotemDoWhatTheirItemsSay() {
        ExampleHost host = night();
        ServerPlayer p = host.player;
        JohnEntity near = spawn(host, ModEntities.JOHN.get(), 0.5, 30.5, false);
        JohnEntity far = spawn(host, ModEntities.JOHN.get(), 0.5, 60.5, false);
        host.chat();
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.IMMORTALITY_GEM.get()));
        assertEquals(InteractionResult.CONSUME, p.f_8941_.m_6261_(p, host.level, p.m_21205_(), InteractionHand.MAIN_HAND));
        assertTrue(near.m_21023_(MobEffects.f_19619_) && !far.m_21023_(MobEffects.f_19619_), "only Johns within 48 glow");
        assertEquals(List.of("[chat] message.dg_slender.gem_pulse(1)"), host.chat());
        assertEquals(InteractionResult.PASS, p.f_8941_.m_6261_(p, host.level, p.m_21205_(), InteractionHand.MAIN_HAND), "30 s cooldown");

        AbstractJohn.addDread(p, 3, 400);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.JOHN_TEAR.get()));
        p.f_8941_.m_6261_(p, host.level, p.m_21205_(), InteractionHand.MAIN_HAND);
        host.tick(32);
        assertEquals(0, AbstractJohn.dread(p), "the tear clears Dread");
        assertTrue(p.m_21023_(MobEffects.f_19611_) && p.m_21124_(MobEffects.f_19605_).m_19564_() == 1);
        assertTrue(far.m_21023_(MobEffects.f_19619_), "Johns within 64 glow");

        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.IMMORTAL_BLADE.get()));
        float[] lost = new float[3];
        Mob[] targets = {spawn(host, ModEntities.JOHN.get(), 0.5, 2.5, false), spawn(host, ModEntities.MASKY.get(), 2.5, 0.5, false),
                spawn(host, ModEntities.MEGA_JOHN.get(), -3.5, 0.5, false)};
        for (int i = 0; i < 3; i++) {
            p.m_5706_(targets[i]);
            lost[i] = targets[i].m_21233_() - targets[i].m_21223_();
        }
        assertEquals(7.0F * 0.968F + 8.0F * 0.968F, lost[0], 0.01F, "7 from the blade, 8 more against a John (armour 4)");
        assertEquals(7.0F * (1.0F - 0.4F / 25.0F), lost[1], 0.01F, "no bonus against a Masky");
        assertEquals(14.0F * 0.88F + 32.0F * 0.92F, lost[2], 0.01F, "doubled, bonus 16, against Mega John (armour 10)");
        targets[2].m_146870_();

        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.CURSED_TOTEM.get()));
        p.f_8941_.m_6261_(p, host.level, p.m_21205_(), InteractionHand.MAIN_HAND);
        assertTrue(p.m_6117_(), "focusing the totem");
        host.chat();
        host.tick(40);
        assertTrue(host.chat().contains("[chat] message.dg_slender.totem_needs_altar"));
        assertEquals(1, p.m_21205_().m_41613_(), "the totem is kept");
        assertTrue(host.level.m_45976_(MegaJohnEntity.class, p.m_20191_().m_82400_(64.0)).isEmpty(), "no Mega John summoned");
    }

    @Test
    void dreadStacksSlowsDarkensAndFadesInDaylight() {
        ExampleHost host = night();
        ServerPlayer p = host.player;
        AbstractJohn.addDread(p, 2, 400);
        assertEquals(2, AbstractJohn.dread(p));
        assertEquals(0.1 * 0.9, p.m_21133_(Attributes.f_22279_), 1.0E-6, "-5% speed per level");
        AbstractJohn.addDread(p, 9, 1200);
        assertEquals(5, AbstractJohn.dread(p), "capped at level 5");
        assertEquals(0.1 * 0.75, p.m_21133_(Attributes.f_22279_), 1.0E-6);
        assertFalse(p.m_21023_(MobEffects.f_216964_));
        host.tick(20);
        assertTrue(p.m_21023_(MobEffects.f_216964_), "level 5 keeps darkness on");

        // By day under the open sky with no John near, Dread weakens a level on the 300-tick check.
        host.level.m_8615_(6000);
        for (int i = 0; i < 300 && AbstractJohn.dread(p) == 5; i++) host.tick(1);
        assertEquals(4, AbstractJohn.dread(p));
        assertEquals(200, p.m_21124_(ModEffects.DREAD.get()).m_19557_());
    }
}
