/*
 * Checks /rake spawning and control. The caller faces east and spawns each variant; each appears
 * four blocks along the look, at (4.5, 0.5), turned back to face the caller. The first two spawns
 * are removed so only the Dover Rake, variant 2, remains nearby. The test then sends transform,
 * revert and teleport to it and reads the state after each. Teleport stays refused until the Rake
 * has lived 220 ticks. A second test fills the spawn spot with two stacked blocks and expects the
 * spawn to be dropped without an error.
 */
package net.evviria.slenderman.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import example.ExampleHost;
import net.evviria.slenderman.entity.rake.RakeEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** J6: /rake spawns a variant in front of the caller or changes the nearest Rake. */
class RakeCommandTest {

    /**
     * Finds Rakes in the player's bounding box grown by 48 blocks, the same reach the "No Rake
     * within 48 blocks" error names.
     */
    private static List<RakeEntity> rakes(ExampleHost host) {
        return host.level.m_45976_(RakeEntity.class, host.player.m_20191_().m_82400_(48));
    }

    @Test
    void rakeCommandSpawnsVariantsAndDrivesTheNearest() {
        ExampleHost host = ExampleHost.start();
        host.chat();
        for (String action : new String[] {"transform", "revert", "teleport", "status"}) {
            // Every action needs an existing Rake, so each one fails the same way in an empty
            // world.
            assertEquals(List.of("error: No Rake within 48 blocks."), host.run("/rake " + action), action);
        }
        String[] variants = {"forest", "sewer", "dover"};
        host.player.m_146922_(-90.0F); // facing east (+x)
        for (int v = 0; v < variants.length; v++) {
            assertEquals(List.of(), host.run("/rake " + variants[v]));
            RakeEntity rake = rakes(host).get(0);
            assertEquals(v, rake.variant(), variants[v]);
            // x 4.5 is the caller's 0.5 plus the 4 blocks along an eastward look; z is unchanged.
            assertEquals(4.5, rake.m_20185_(), 1e-6, "4 blocks along the look");
            assertEquals(0.5, rake.m_20189_(), 1e-6);
            assertEquals(90.0F, rake.m_146908_(), 1e-3, "turned to face the caller");
            // The forest and sewer Rakes are removed so that rakes(host).get(0) finds the next
            // one, leaving only variant 2.
            if (v < 2) rake.m_146870_();
        }
        RakeEntity rake = rakes(host).get(0);
        assertEquals(List.of("Rake: variant=2, state=0, tick=0, surface=0"), host.run("/rake status"));
        assertEquals(List.of(), host.run("/rake transform"));
        assertEquals(RakeEntity.TRANSFORM, rake.state());
        host.run("/rake revert");
        assertEquals(RakeEntity.REVERT, rake.state());
        host.run("/rake teleport");
        assertEquals(RakeEntity.REVERT, rake.state(), "a fresh Rake waits 220 ticks before its first teleport");
        // 221 ticks passes the 220-tick wait. The second teleport then finds a spot and the state
        // counter restarts at 0.
        host.tick(221);
        host.run("/rake teleport");
        assertEquals(RakeEntity.TELEPORT_OUT, rake.state(), "a spot behind the player was found");
        assertTrue(host.run("/rake status").get(0).startsWith("Rake: variant=2, state=4, tick=0,"));
    }

    @Test
    void aBlockedSpotSpawnsNothing() {
        ExampleHost host = ExampleHost.start();
        host.chat();
        // Two stacked blocks fill the column where the spawn would land, so the command spawns
        // nothing and prints nothing.
        host.level.m_7731_(new BlockPos(0, 64, 4), Blocks.f_50069_.m_49966_(), 3);
        host.level.m_7731_(new BlockPos(0, 65, 4), Blocks.f_50069_.m_49966_(), 3);
        assertEquals(List.of(), host.run("/rake forest"));
        assertEquals(0, rakes(host).size());
        assertEquals(List.of("error: No Rake within 48 blocks."), host.run("/rake status"));
    }
}
