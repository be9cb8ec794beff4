/*
 * Checks the /slender creature commands by comparing the creatures of one class in a 64-block box
 * around a player before and after each command line. added returns the new ones, one requires
 * exactly one and checks its band, and assertInBand measures the flat distance with 0.75 of slack.
 * The tests cover each creature form and its starting state, the listing subcommands that only
 * report, and a second player in the nether who gets the creature in his own level.
 */
package net.evviria.slenderman.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import example.ExampleHost;
import net.evviria.slenderman.entity.JeffEntity;
import net.evviria.slenderman.entity.SlenderManEntity;
import net.evviria.slenderman.entity.john.BabyJohnEntity;
import net.evviria.slenderman.entity.john.HuggingJohnEntity;
import net.evviria.slenderman.entity.john.JohnEntity;
import net.evviria.slenderman.entity.john.MegaJohnEntity;
import net.evviria.slenderman.entity.john.SprintingJohnEntity;
import net.evviria.slenderman.entity.smile.SmileDogEntity;
import net.evviria.slenderman.entity.squid.SquidwardEntity;
import net.evviria.slenderman.haunt.SquidData;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** J3: the summon commands put each creature into the level, in the form named, within its distance band. */
class SummonCommandsTest {

    /** Runs the line and returns the creatures of that class it added around the player. */
    private static <T extends Entity> List<T> added(ExampleHost host, ServerLevel level, ServerPlayer around, String line, Class<T> type) {
        // The snapshot is taken before the command, so creatures already there, including those
        // from earlier lines of the same test, are subtracted afterwards.
        List<T> before = level.m_45976_(type, around.m_20191_().m_82400_(64));
        List<String> out = host.run(line);
        // A command must print at least one line, and its first line must not start with "error".
        assertTrue(out.size() > 0 && !out.get(0).startsWith("error"), line + " -> " + out);
        // A fresh list is made so that removeAll works on a list owned here.
        List<T> now = new ArrayList<>(level.m_45976_(type, around.m_20191_().m_82400_(64)));
        now.removeAll(before);
        return now;
    }

    /** The one creature added, asserted to stand min..max blocks (flat) from the player; spots are block centres. */
    private static <T extends Entity> T one(ExampleHost host, String line, Class<T> type, double min, double max) {
        List<T> now = added(host, host.level, host.player, line, type);
        assertEquals(1, now.size(), line);
        assertInBand(now.get(0), host.player, min, max, line);
        return now.get(0);
    }

    private static void assertInBand(Entity e, Entity p, double min, double max, String line) {
        // Only x and z count, so the height a creature stands at does not change the result. With
        // the 0.75 slack, a 24..40 band accepts 23.25 to 40.75.
        double dx = e.m_20185_() - p.m_20185_(), dz = e.m_20189_() - p.m_20189_(), d = Math.sqrt(dx * dx + dz * dz);
        assertTrue(d >= min - 0.75 && d <= max + 0.75, line + ": " + d + " not in " + min + ".." + max);
    }

    @Test
    void eachSummonLandsInItsFormAndBand() {
        ExampleHost host = ExampleHost.start();
        // Each call to one adds its creature near the player; earlier creatures are subtracted, so
        // they can stay in the level.
        SlenderManEntity slender = one(host, "/slender summon", SlenderManEntity.class, 24, 40);
        assertEquals(SlenderManEntity.State.STALK, slender.state());
        one(host, "/slender summon Dev", SlenderManEntity.class, 24, 40);
        one(host, "/slender jeff", JeffEntity.class, 16, 28);

        assertEquals(JohnEntity.class, one(host, "/slender john john", JohnEntity.class, 14, 22).getClass());
        // Baby John arrives with a brood, so added is used directly: six new babies, at least one
        // of them 9.25..16.75 away by m_20270_ rather than by the flat band.
        List<BabyJohnEntity> babies = added(host, host.level, host.player, "/slender john baby", BabyJohnEntity.class);
        assertEquals(6, babies.size(), "one baby and its brood of five");
        assertTrue(babies.stream().anyMatch(b -> { double d = b.m_20270_(host.player); return d >= 9.25 && d <= 16.75; }));
        one(host, "/slender john sprinting", SprintingJohnEntity.class, 20, 30);
        one(host, "/slender john hugging", HuggingJohnEntity.class, 8, 14);
        one(host, "/slender john mega", MegaJohnEntity.class, 26, 34);

        // The three Squidward forms start in NORMAL, TRANSFORM and MIST, and MIST also starts with
        // its mist level at 1.0.
        assertEquals(SquidwardEntity.State.NORMAL, one(host, "/slender squidward normal", SquidwardEntity.class, 10, 16).state());
        assertEquals(SquidwardEntity.State.TRANSFORM, one(host, "/slender squidward transform", SquidwardEntity.class, 10, 16).state());
        SquidwardEntity mist = one(host, "/slender squidward mist", SquidwardEntity.class, 10, 16);
        assertEquals(SquidwardEntity.State.MIST, mist.state());
        assertEquals(1.0F, mist.mistLevel());

        // The Smile Dog forms give, in turn: CALM and untamed; WARY; SMILE at level 1.0; tamed and
        // FED; tamed and STARVING at 3.5 days since fed. All of them land 5..9 blocks away.
        SmileDogEntity husky = one(host, "/slender smiledog husky", SmileDogEntity.class, 5, 9);
        assertTrue(husky.state() == SmileDogEntity.State.CALM && !husky.isTame());
        assertEquals(SmileDogEntity.State.WARY, one(host, "/slender smiledog transform", SmileDogEntity.class, 5, 9).state());
        SmileDogEntity smile = one(host, "/slender smiledog smile", SmileDogEntity.class, 5, 9);
        assertTrue(smile.state() == SmileDogEntity.State.SMILE && smile.smileLevel() == 1.0F);
        SmileDogEntity tamed = one(host, "/slender smiledog tamed", SmileDogEntity.class, 5, 9);
        assertTrue(tamed.isTame() && tamed.hunger() == SmileDogEntity.Hunger.FED);
        SmileDogEntity starving = one(host, "/slender smiledog starving", SmileDogEntity.class, 5, 9);
        assertTrue(starving.isTame() && starving.hunger() == SmileDogEntity.Hunger.STARVING);
        assertEquals(3.5, starving.daysSinceFed(), 0.01);
    }

    @Test
    void listingFormsReportAndSpawnNothing() {
        ExampleHost host = ExampleHost.start();
        host.chat();
        // With no lairs the command answers with a single translation key. After addLair it lists
        // the lair's coordinates behind a colour code.
        assertEquals(List.of("command.dg_slender.squid_no_lairs"), host.run("/slender squidward lairs"));
        SquidData.get(host.level).addLair(new BlockPos(40, 64, -12));
        assertEquals(List.of("§3● 40, 64, -12"), host.run("/slender squidward lairs"));
        // status prints nothing while no Smile Dog exists. After one SMILE summon it prints one
        // line with state, level, tame flag and hunger.
        assertEquals(List.of(), host.run("/slender smiledog status"));
        host.run("/slender smiledog smile");
        List<String> status = host.run("/slender smiledog status");
        assertEquals(1, status.size());
        assertTrue(status.get(0).startsWith("§c● SMILE m=1.00 tame=false hunger=FED"), status.get(0));
        // Neither lairs nor status added a Squidward.
        assertEquals(0, host.level.m_45976_(SquidwardEntity.class, host.player.m_20191_().m_82400_(64)).size());
        // An unknown John variant falls back to a plain John.
        assertEquals(JohnEntity.class, one(host, "/slender john johnny", JohnEntity.class, 14, 22).getClass());
    }

    @Test
    void aVictimInAnotherLevelGetsTheCreatureInHisLevel() {
        ExampleHost host = ExampleHost.start();
        // The second player joins in the nether at 300.5, 64, 300.5, while the host's player stays
        // in the overworld.
        ServerLevel nether = host.server.m_129880_(Level.f_46429_);
        ServerPlayer alex = new ServerPlayer(host.server, nether, new GameProfile(UUID.randomUUID(), "Alex"));
        alex.m_6034_(300.5, 64.0, 300.5);
        host.server.m_6846_().placeNewPlayer(alex);
        // Dev, in the overworld, names Alex, in the nether: the creature goes to Alex's level at Alex's place.
        String[][] lines = {{"/slender squidward normal Alex", "10", "16"}, {"/slender john john Alex", "14", "22"},
                {"/slender jeff Alex", "16", "28"}, {"/slender summon Alex", "24", "40"}};
        // types matches lines by index, and each band is kept as strings and parsed where it is
        // checked.
        Class<?>[] types = {SquidwardEntity.class, JohnEntity.class, JeffEntity.class, SlenderManEntity.class};
        for (int i = 0; i < lines.length; i++) {
            @SuppressWarnings("unchecked") Class<Mob> type = (Class<Mob>) types[i];
            // added is aimed at the nether and the second player. The new creature must be there,
            // in its band around him, and the overworld box at his coordinates must hold none.
            List<Mob> there = added(host, nether, alex, lines[i][0], type);
            assertEquals(1, there.size(), lines[i][0]);
            assertInBand(there.get(0), alex, Double.parseDouble(lines[i][1]), Double.parseDouble(lines[i][2]), lines[i][0]);
            assertEquals(0, host.level.m_45976_(type, alex.m_20191_().m_82400_(64)).size(), lines[i][0] + " in the overworld");
        }
    }
}
