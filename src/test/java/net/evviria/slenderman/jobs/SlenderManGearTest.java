/*
 * Exercises the Slender Man gear and the creature's hunt in an ExampleHost, using both the server
 * player and the client player of Minecraft. Armor goes on through wear. The suit's blink is
 * pressed through ClientSetup.BLINK_KEY on the client and only acts when both the client and the
 * server player wear the suit. Effects, positions, cooldowns and health are read back on the
 * server side. In the hunt, ticking and turning the player toward or away from him with lookAt
 * move SlenderManEntity through STALK, STARE and ATTACK.
 */
package net.evviria.slenderman.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.ExampleHost;
import net.evviria.slenderman.client.ClientSetup;
import net.evviria.slenderman.entity.SlenderManEntity;
import net.evviria.slenderman.entity.john.JohnEntity;
import net.evviria.slenderman.haunt.HauntManager;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** J8: Slender Man hunts a player in the level; his sword, his armor and the suit's blink key do their work. */
class SlenderManGearTest {

    /**
     * Fills the four armor slots, HEAD to FEET, with the given items in order. Slots past the end
     * of the list get ItemStack.f_41583_, so wear(p) with no items clears all four.
     */
    private static void wear(ServerPlayer p, Item... pieces) {
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        for (int i = 0; i < slots.length; i++) p.m_8061_(slots[i], i < pieces.length ? new ItemStack(pieces[i]) : ItemStack.f_41583_);
    }

    /**
     * The complete set in wear's slot order: mask, suit, pants, shoes.
     */
    private static Item[] fullSet() {
        return new Item[] {ModItems.SLENDER_MASK.get(), ModItems.SLENDER_SUIT.get(), ModItems.SLENDER_PANTS.get(), ModItems.SLENDER_SHOES.get()};
    }

    /**
     * Presses and releases the key on the client. The one host tick that follows lets the client
     * act on the press and the server act on what the client sent.
     */
    private static void pressBlink(ExampleHost host) {
        ClientSetup.BLINK_KEY.m_7249_(true);
        ClientSetup.BLINK_KEY.m_7249_(false);
        host.tick(1);
    }

    /**
     * Turns the player's eyes toward a point at 90% of his height, near his head.
     */
    private static void lookAt(ServerPlayer p, SlenderManEntity s) {
        p.m_7618_(EntityAnchorArgument.Anchor.EYES, s.m_20182_().m_82520_(0, s.m_20206_() * 0.9, 0));
    }

    @Test
    void swordArmorBlinkAndTheHunt() {
        ExampleHost host = ExampleHost.start();
        ServerPlayer p = host.player;
        // A John takes one hit from the sword. The hit must leave f_19614_ at amplifier 1 for 100
        // ticks and f_19613_ for 80.
        JohnEntity john = ModEntities.JOHN.get().m_20615_(host.level);
        john.m_6034_(0.5, 64.0, 2.5);
        host.level.m_7967_(john);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SLENDER_SWORD.get()));
        p.m_5706_(john);
        MobEffectInstance poison = john.m_21124_(MobEffects.f_19614_), weakness = john.m_21124_(MobEffects.f_19613_);
        assertTrue(poison != null && poison.m_19564_() == 1 && poison.m_19557_() == 100);
        assertTrue(weakness != null && weakness.m_19557_() == 80);
        john.m_146870_();

        wear(p, fullSet());
        host.level.m_8615_(18000L); // night: light 4 on open ground
        // Eighty ticks at time 18000 with the full set on must leave night vision on the player.
        host.tick(80);
        assertNotNull(p.m_21124_(MobEffects.f_19611_), "full set in the dark gives night vision");

        // The blink key on the client side: the client player wears the suit as the server synced it.
        Minecraft.m_91087_().f_91074_.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.SLENDER_SUIT.get()));
        // Only the server player's position is compared; the client player merely needs the suit
        // so that the press gets sent.
        Vec3 from = p.m_20182_();
        pressBlink(host);
        Vec3 to = p.m_20182_();
        // Because the player faces +z, only the z change is taken as forward progress. It must be
        // at least 8·cos(0.45), about 7.20 blocks (6.45 with the 0.75 slack), and the whole move
        // at most 32.75 blocks.
        double ahead = to.f_82481_ - from.f_82481_; // facing south (+z)
        assertTrue(ahead >= 8.0 * Math.cos(0.45) - 0.75 && from.m_82554_(to) <= 32.75, from + " -> " + to);
        // The blink puts the suit item on the player's cooldowns, and the chest stack's m_41773_
        // must then read 2.
        assertTrue(p.m_36335_().m_41519_(ModItems.SLENDER_SUIT.get()));
        assertEquals(2, p.m_6844_(EquipmentSlot.CHEST).m_41773_());
        // The suit comes off on both sides, the player goes back to 0.5, 64, 0.5 and the time is
        // set to 1000, so the hunt starts without gear.
        Minecraft.m_91087_().f_91074_.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        wear(p);
        p.m_6021_(0.5, 64.0, 0.5);
        host.level.m_8615_(1000L);

        // The hunt: unseen, his pressure builds and he walks in.
        host.run("/slender summon");
        // summon adds one Slender Man, and his starting distance is the measure of his approach.
        SlenderManEntity s = HauntManager.allSlenders(host.level).get(0);
        double start = s.m_20270_(p);
        // Facing him and then turning 180 degrees puts him behind the player, so he stays unseen
        // for all 1200 ticks.
        lookAt(p, s);
        p.m_146922_(p.m_146908_() + 180.0F);
        host.tick(1200);
        // After 1200 unseen ticks his pressure must be 0.5 and he must still be stalking. He must
        // also be closer than both his start distance and 20.5.
        assertEquals(0.5F, s.pressure(), 0.01F);
        assertEquals(SlenderManEntity.State.STALK, s.state());
        assertTrue(s.m_20270_(p) < Math.min(start, 20.5), "approached: " + start + " -> " + s.m_20270_(p));

        // Stared at, he petrifies the player, blinks in front of him and grabs.
        for (int i = 0; i < 24; i++) { lookAt(p, s); host.tick(1); }
        // Twenty-four ticks of staring switch him to STARE. They also give the player HAUNTED and
        // f_19610_, and f_19597_ at amplifier 2, and raise his pressure to at least 0.85.
        assertEquals(SlenderManEntity.State.STARE, s.state());
        assertTrue(p.m_21023_(ModEffects.HAUNTED.get()) && p.m_21023_(MobEffects.f_19610_));
        assertEquals(2, p.m_21124_(MobEffects.f_19597_).m_19564_());
        assertTrue(s.pressure() >= 0.85F);
        // Within seven more ticks he blinks to under 6.5 blocks from the player.
        host.tick(7);
        assertTrue(s.m_20270_(p) < 6.5, "blinked in front: " + s.m_20270_(p));
        // He lands near a spot three blocks ahead; the petrified victim is walked up to and grabbed.
        for (int i = 0; i < 20 && s.state() != SlenderManEntity.State.ATTACK; i++) host.tick(1);
        // He gets up to 20 ticks to reach ATTACK, and the player must still be at full health when
        // he does.
        assertEquals(SlenderManEntity.State.ATTACK, s.state());
        assertEquals(20.0F, p.m_21223_());
        // Nineteen ticks later the grab must have landed: health is below 20 and f_216964_ is on
        // the player.
        host.tick(19);
        assertTrue(p.m_21223_() < 20.0F && p.m_21023_(MobEffects.f_216964_), "the grab hit");
    }

    @Test
    void farVictimsMasksAndWeaponsFollowHisRules() {
        ExampleHost host = ExampleHost.start();
        ServerPlayer p = host.player;
        host.run("/slender summon");
        SlenderManEntity s = HauntManager.allSlenders(host.level).get(0);
        // The player is moved 70 blocks east of him, far outside his ring.
        p.m_6021_(s.m_20185_() + 70.0, 64.0, s.m_20189_());
        host.tick(80); // past his first teleport cooldown and the 14-tick fade
        // His preferred distance shrinks as pressure grows: 36 − 34·pressure, so 36 at pressure 0
        // and 19 at 0.5. The distance must lie between that minus 0.75 and that plus 8.75.
        double pref = 36.0 - 34.0 * s.pressure();
        assertTrue(s.m_20270_(p) >= pref - 0.75 && s.m_20270_(p) <= pref + 8.75, "blinked back onto his ring: " + s.m_20270_(p));

        // With only the mask on, 40 ticks of staring leave him WATCHED and the player without
        // HAUNTED.
        wear(p, ModItems.SLENDER_MASK.get());
        for (int i = 0; i < 40; i++) { lookAt(p, s); host.tick(1); }
        assertEquals(SlenderManEntity.State.WATCHED, s.state(), "a masked stare is only watching");
        assertFalse(p.m_21023_(ModEffects.HAUNTED.get()));

        // An empty hand and a page each hit him without effect, and his health stays at 100.
        for (ItemStack weapon : new ItemStack[] {ItemStack.f_41583_, new ItemStack(ModItems.SLENDER_PAGE.get())}) {
            p.m_21008_(InteractionHand.MAIN_HAND, weapon);
            p.m_5706_(s);
            assertEquals(100.0F, s.m_21223_(), "refused: " + weapon);
        }
        // Only the sword wounds him. Within seven ticks he is 12..32 blocks away, with 0.75 of
        // slack.
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SLENDER_SWORD.get()));
        p.m_5706_(s);
        assertTrue(s.m_21223_() < 100.0F);
        host.tick(7);
        assertTrue(s.m_20270_(p) >= 11.25 && s.m_20270_(p) <= 32.75, "a landed hit sends him 12-32 away: " + s.m_20270_(p));
    }

    @Test
    void armorNeedsTheFullSetInTheDarkAndTheBlinkNeedsTheSuit() {
        ExampleHost host = ExampleHost.start();
        ServerPlayer p = host.player;
        // The full set at time 1000 gives no night vision, and three pieces at 18000 give none
        // either, so both darkness and all four pieces are needed.
        wear(p, fullSet());
        host.level.m_8615_(1000L);
        host.tick(80);
        assertNull(p.m_21124_(MobEffects.f_19611_), "daylight");
        wear(p, ModItems.SLENDER_MASK.get(), ModItems.SLENDER_SUIT.get(), ModItems.SLENDER_PANTS.get());
        host.level.m_8615_(18000L);
        host.tick(80);
        assertNull(p.m_21124_(MobEffects.f_19611_), "no shoes");

        // Three cases must leave the player at the start position: a press with no suit on the
        // client, a press with the shotgun in the client's hand, and a press with no armor on the
        // server.
        Vec3 start = p.m_20182_();
        pressBlink(host);
        assertEquals(start, p.m_20182_(), "the client player wears no suit: nothing is sent");
        var client = Minecraft.m_91087_().f_91074_;
        client.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.SLENDER_SUIT.get()));
        client.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SQUID_SHOTGUN.get()));
        pressBlink(host);
        assertEquals(start, p.m_20182_(), "with the shotgun the key reloads");
        client.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        wear(p);
        pressBlink(host);
        assertEquals(start, p.m_20182_(), "the server checks its own player's suit");
        // With the suit on both sides, the first press moves the player; an immediate second press
        // leaves him where the first one put him.
        wear(p, fullSet());
        pressBlink(host);
        Vec3 once = p.m_20182_();
        assertFalse(start.equals(once));
        pressBlink(host);
        assertEquals(once, p.m_20182_(), "on cooldown");
        // The client suit is removed so that later tests start with an empty client chest slot.
        client.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
    }
}
