/*
 * Runs Squidward's cycle and the squid items through a fresh ExampleHost level per test method,
 * stepping host ticks and checking his state, mist level and attribute value, the player's health
 * and effects, and chat keys. The helpers match the Smile Dog tests: squid adds one at a chosen z,
 * said filters and empties the chat log, and use holds a stack in the main hand and uses it. The
 * shotgun test reads the gun's phase and rounds through static ShotgunItem helpers and also
 * presses the client reload key, checking that the server-side gun starts reloading.
 */
package net.evviria.slenderman.squid;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import example.ExampleHost;
import net.evviria.slenderman.client.ClientSetup;
import net.evviria.slenderman.entity.rake.RakeEntity;
import net.evviria.slenderman.entity.squid.SquidwardEntity;
import net.evviria.slenderman.entity.squid.SquidwardEntity.State;
import net.evviria.slenderman.haunt.SquidData;
import net.evviria.slenderman.item.squid.ClarinetItem;
import net.evviria.slenderman.item.squid.NoteItem;
import net.evviria.slenderman.item.squid.ShotgunItem;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

/** J15: Squidward's cycle on ticks, his shotgun and the squid items, and Red Mist. */
class SquidwardJobTest {

    static SquidwardEntity squid(ExampleHost host, double z) {
        SquidwardEntity s = ModEntities.SQUIDWARD.get().m_20615_(host.level);
        s.m_7678_(0.5, 64.0, z, 180.0F, 0.0F);
        host.level.m_7967_(s);
        return s;
    }

    static List<String> said(ExampleHost host) {
        return host.chat().stream().filter(l -> !l.contains("journal") && !l.contains("hint.")).toList();
    }

    static void use(ServerPlayer p, ItemStack stack) {
        p.m_21008_(InteractionHand.MAIN_HAND, stack);
        // Uses the stack from the main hand in the player's own level, right after it is put
        // there.
        p.f_8941_.m_6261_(p, p.m_284548_(), stack, InteractionHand.MAIN_HAND);
    }

    @Test
    void squidwardTransformsIntoTheMistShootsAndReverts() {
        ExampleHost host = ExampleHost.start();
        ServerPlayer p = host.player;
        SquidwardEntity s = squid(host, 8.5);
        // Ten ticks with a survival player 8.5 blocks away are enough to start the transform.
        host.tick(10);
        assertEquals(State.TRANSFORM, s.state(), "a victim in sight within 14 blocks");
        // STAGE3_AT plus 22 ticks into the transform, the watching player carries Red Mist.
        host.tick(SquidwardEntity.STAGE3_AT + 22);
        assertTrue(p.m_21023_(ModEffects.RED_MIST.get()), "the player saw him turn");
        // Ticks until mist level reaches 0.9, at most 200.
        for (int i = 0; i < 200 && s.mistLevel() < 0.9F; i++) host.tick(1);
        ItemStack pills = new ItemStack(ModItems.SQUID_PILLS.get(), 2);
        p.m_21008_(InteractionHand.MAIN_HAND, pills);
        // He is moved to z 2.0, within reach, because the pills are given by interacting with him;
        // at mist 0.9 they fail and the stack keeps both.
        s.m_6021_(0.5, 64.0, 2.0);
        p.m_36157_(s, InteractionHand.MAIN_HAND);
        assertTrue(said(host).contains("[chat] message.dg_slender.squid_pills_fail"), "too far gone at mist 0.9");
        assertEquals(2, pills.m_41613_());
        for (int i = 0; i < 200 && s.state() == State.TRANSFORM; i++) host.tick(1);
        assertEquals(State.MIST, s.state());
        // In MIST the attribute is 0.36, a base of 0.20 plus 0.16.
        assertEquals(0.20 + 0.16, s.m_21133_(Attributes.f_22279_), 1e-6);
        // At most 120 ticks for the player to fall below full health.
        for (int i = 0; i < 120 && p.m_21223_() >= 20.0F; i++) host.tick(1);
        assertTrue(p.m_21223_() < 20.0F, "the Red Mist shot or struck the player");

        // At half health the pills always work: he reverts, then calms.
        s.m_21153_(25.0F);
        s.m_6021_(0.5, 64.0, 2.0);
        p.m_36157_(s, InteractionHand.MAIN_HAND);
        assertEquals(State.REVERT, s.state());
        assertEquals(1, pills.m_41613_());
        host.tick(SquidwardEntity.REVERT_TICKS + 1);
        // He may pick up the clarinet on the same tick he calms, so both NORMAL and PLAY pass.
        assertTrue(s.state() == State.NORMAL || s.state() == State.PLAY, "calm, though he may take up his clarinet at once: " + s.state());
        assertEquals(0.0F, s.mistLevel());
        assertEquals(0.20, s.m_21133_(Attributes.f_22279_), 1e-6);
    }

    @Test
    void aSquidwardWhoGaveUpWaitsAFreshNinetySecondsInHisNextMist() {
        ExampleHost host = ExampleHost.start();
        host.player.m_143403_(GameType.CREATIVE); // no victim for him
        SquidwardEntity s = squid(host, 8.5);
        s.forceMist();
        // 30 * 60 is 1800 ticks, the 90 seconds at 20 ticks a second, plus one for the give-up
        // check to fire.
        host.tick(30 * 60 + 1);
        assertEquals(State.REVERT, s.state(), "90 s without a victim: he gives up");
        host.tick(SquidwardEntity.REVERT_TICKS + 1);
        s.forceMist(); // as an awakening does
        // Two ticks to settle back into MIST.
        host.tick(2);
        assertEquals(State.MIST, s.state());
        // Exactly 1800 more ticks bring the give-up again, so the wait restarted with the new mist
        // instead of running on from the last one.
        host.tick(30 * 60);
        assertEquals(State.REVERT, s.state());
        host.tick(SquidwardEntity.REVERT_TICKS + 1);
        // A transform with no target, run TOTAL plus 2 ticks, still ends in MIST.
        s.startTransform(null);
        host.tick(SquidwardEntity.TOTAL + 2);
        assertEquals(State.MIST, s.state());
    }

    @Test
    void shotgunReloadsShellByShellAndFiresPellets() {
        ExampleHost host = ExampleHost.start();
        ServerPlayer p = host.player;
        ItemStack gun = new ItemStack(ModItems.SQUID_SHOTGUN.get());
        use(p, gun);
        // With no shells anywhere, a use gives only the dry click and leaves phase 0.
        assertTrue(said(host).contains("[chat] message.dg_slender.shotgun.no_ammo"), "empty, no shells: a dry click");
        assertEquals(0, ShotgunItem.phase(gun));
        host.tick(10);
        // Two shells go into inventory slot 8, where the reload draws from.
        p.m_150109_().f_35974_.set(8, new ItemStack(ModItems.SHOTGUN_SHELL.get(), 2));
        use(p, gun);
        assertEquals(1, ShotgunItem.phase(gun), "empty: a click opens the breech");
        // 12 ticks to open plus 22 for the first shell: after 33 ticks no round is in, on the 34th
        // one is and slot 8 drops to 1.
        host.tick(12 + 22 - 1);
        assertEquals(0, ShotgunItem.rounds(gun));
        host.tick(1);
        assertEquals(1, ShotgunItem.rounds(gun));
        assertEquals(1, p.m_150109_().f_35974_.get(8).m_41613_());
        // 22 more ticks load the second shell; with none left the gun moves to phase 3.
        host.tick(22);
        assertEquals(2, ShotgunItem.rounds(gun));
        assertEquals(3, ShotgunItem.phase(gun), "out of shells: close and pump");
        // 14 ticks close and pump, back to phase 0.
        host.tick(14);
        assertEquals(0, ShotgunItem.phase(gun));

        // A Rake 5.5 blocks ahead serves as the target; the player aims 0.6 above its position to
        // land the spread on it.
        RakeEntity target = ModEntities.RAKE.get().m_20615_(host.level);
        target.m_7678_(0.5, 64.0, 5.5, 180.0F, 0.0F);
        host.level.m_7967_(target);
        host.tick(1);
        p.m_7618_(net.minecraft.commands.arguments.EntityAnchorArgument.Anchor.EYES, target.m_20182_().m_82520_(0.0, 0.6, 0.0));
        // One shot spends a round, takes more than 6 health with several pellets, adds 1 to the
        // gun's worn value and starts a cooldown.
        use(p, gun);
        assertEquals(1, ShotgunItem.rounds(gun));
        assertTrue(target.m_21223_() < target.m_21233_() - 6.0F, "several pellets hit: " + target.m_21223_());
        assertEquals(1, gun.m_41773_());
        assertTrue(p.m_36335_().m_41519_(ModItems.SQUID_SHOTGUN.get()));

        // The reload key on the client side sends ShotgunReloadPacket; the server starts the reload.
        p.m_150109_().f_35974_.set(8, new ItemStack(ModItems.SHOTGUN_SHELL.get(), 1));
        // One more shell and the full COOLDOWN wait come before the key press.
        host.tick(ShotgunItem.COOLDOWN);
        Minecraft.m_91087_().f_91074_.m_21008_(InteractionHand.MAIN_HAND, gun.m_41777_());
        ClientSetup.RELOAD_KEY.m_7249_(true);
        ClientSetup.RELOAD_KEY.m_7249_(false);
        host.tick(1);
        // One tick after the press and release, the server-side gun has opened to phase 1.
        assertEquals(1, ShotgunItem.phase(gun));
        // 40 ticks load the single shell, taking rounds from 1 to 2.
        host.tick(40);
        assertEquals(2, ShotgunItem.rounds(gun));
        // The client hand is emptied after the check.
        Minecraft.m_91087_().f_91074_.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
    }

    @Test
    void clarinetPillsLensAndNoteDoWhatTheySay() {
        ExampleHost host = ExampleHost.start();
        ServerPlayer p = host.player;
        p.m_7292_(new MobEffectInstance(ModEffects.RED_MIST.get(), 1200));
        // Red Mist alone leaves the attribute at 0.1 times 0.92.
        assertEquals(0.1 * 0.92, p.m_21133_(Attributes.f_22279_), 1e-9, "Red Mist slows");
        SquidwardEntity calm = squid(host, 6.5);
        SquidwardEntity turning = squid(host, -6.5);
        // One Squidward starts transforming early; the creative spell keeps the other calm for
        // these 20 ticks.
        turning.startTransform(null);
        p.m_143403_(GameType.CREATIVE); // not a victim, so the calm one stays calm
        host.tick(20);
        p.m_143403_(GameType.SURVIVAL);
        // Clarinet: calms players (regeneration, Red Mist gone), sets Squidward playing, undoes an early transform.
        ItemStack clarinet = new ItemStack(ModItems.CLARINET.get());
        use(p, clarinet);
        assertFalse(p.m_21023_(ModEffects.RED_MIST.get()));
        assertTrue(p.m_21023_(MobEffects.f_19605_));
        assertEquals(State.PLAY, calm.state());
        assertEquals(State.REVERT, turning.state());
        assertTrue(p.m_36335_().m_41519_(ModItems.CLARINET.get()));

        // The squid note, read to its last page, engraves the clarinet and points at a known lair.
        SquidData.get(host.level).addLair(new BlockPos(40, 64, -30));
        ItemStack note = new ItemStack(ModItems.SQUID_NOTE.get());
        // The clarinet goes to slot 3, carried rather than held, while the note is read.
        p.m_150109_().f_35974_.set(3, clarinet);
        // Read and thrown away to empty the log, so read.get(0) below is the first page.
        said(host);
        for (int i = 0; i < NoteItem.PAGES; i++) {
            // The note's cooldown is cleared before each use so every one of the PAGES uses turns
            // a page.
            p.m_36335_().m_41524_(ModItems.SQUID_NOTE.get(), 0);
            use(p, note);
        }
        List<String> read = said(host);
        assertEquals("[chat] item.dg_slender.squid_note.page.1", read.get(0));
        assertTrue(read.contains("[chat] item.dg_slender.squid_note.secret"));
        // The lair line gives only the x and z of the saved position.
        assertTrue(read.contains("[chat] item.dg_slender.squid_note.lair(40, -30)"));
        assertTrue(NoteItem.hasRead(p) && ClarinetItem.hasGrace(clarinet));
        // After the last page the note's page is back at 0.
        assertEquals(0, NoteItem.page(note));

        // Grace: a sneaking play reverts even the Red Mist.
        SquidwardEntity mist = squid(host, 10.5);
        mist.forceMist();
        // The clarinet's earlier cooldown is cleared so this sneaking play can happen.
        p.m_36335_().m_41524_(ModItems.CLARINET.get(), 0);
        p.m_20260_(true);
        use(p, clarinet);
        p.m_20260_(false);
        assertEquals(State.REVERT, mist.state());
        // 81 ticks outlast the plain 80-tick cooldown, so a cooldown still running shows the
        // longer one grace sets.
        host.tick(81);
        assertTrue(p.m_36335_().m_41519_(ModItems.CLARINET.get()), "grace cools down 1200 ticks, not 80");

        // Pills eaten: Red Mist and Dread cleared, regeneration and slowness given.
        p.m_7292_(new MobEffectInstance(ModEffects.RED_MIST.get(), 1200));
        p.m_7292_(new MobEffectInstance(ModEffects.DREAD.get(), 1200));
        ItemStack pills = new ItemStack(ModItems.SQUID_PILLS.get());
        use(p, pills);
        host.tick(16); // fast food: eaten in 16 ticks
        assertFalse(p.m_21023_(ModEffects.RED_MIST.get()) || p.m_21023_(ModEffects.DREAD.get()));
        assertTrue(p.m_21023_(MobEffects.f_19597_));
        // The single pill is used up.
        assertTrue(pills.m_41619_());

        // Mist Lens: toggled on and carried, it clears Red Mist and reveals monsters around.
        ItemStack lens = new ItemStack(ModItems.MIST_LENS.get());
        use(p, lens);
        assertTrue(said(host).contains("[chat] message.dg_slender.mist_lens_on"));
        p.m_7292_(new MobEffectInstance(ModEffects.RED_MIST.get(), 1200));
        // 40 ticks of carrying the lit lens clear a fresh Red Mist and give effects to the player
        // and to the calm Squidward 6.5 blocks away; the lens wears by 1.
        host.tick(40);
        assertFalse(p.m_21023_(ModEffects.RED_MIST.get()));
        assertTrue(p.m_21023_(MobEffects.f_19611_));
        assertTrue(calm.m_21023_(MobEffects.f_19619_));
        assertEquals(1, lens.m_41773_());
    }
}
