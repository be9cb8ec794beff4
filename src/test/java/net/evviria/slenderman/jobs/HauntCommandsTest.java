/*
 * Checks the haunt commands against a world that really holds a haunt. A soul stone is built on
 * its base, and one tick later a Slender Man exists. /slender status, /slender shrines and
 * /slender banish then report the haunt and clear it, while the shrine stays listed as known but
 * inactive. A second test sends six badly formed lines and expects one error line from each. It
 * also shows that permission level 1 cannot see the /slender or /rake trees, while level 2 can run
 * them.
 */
package net.evviria.slenderman.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import example.ExampleHost;
import net.evviria.slenderman.haunt.HauntData;
import net.evviria.slenderman.haunt.HauntManager;
import net.evviria.slenderman.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** J2: /slender status, shrines and banish report and change the haunt kept in HauntData. */
class HauntCommandsTest {

    /**
     * Places one block type at two positions worked out from the stone, then the soul stone
     * itself. The stone is placed last, after its base is already in place.
     */
    static void shrine(ServerLevel level, BlockPos stone) {
        level.m_7731_(stone.m_6625_(2), Blocks.f_50080_.m_49966_(), 3);
        level.m_7731_(stone.m_7495_(), Blocks.f_50080_.m_49966_(), 3);
        level.m_7731_(stone, ModBlocks.SOUL_STONE.get().m_49966_(), 3);
    }

    @Test
    void statusShrinesAndBanishFollowTheHaunt() {
        ExampleHost host = ExampleHost.start();
        assertEquals(List.of("command.dg_slender.status(false, 0, 0, 0)"), host.run("/slender status").subList(0, 1));
        assertEquals(List.of(), host.run("/slender shrines"));

        BlockPos stone = new BlockPos(6, 66, 6);
        shrine(host.level, stone);
        // The chat is cleared after the tick, so later runs hold only command output.
        host.tick(1); // the stone wakes on its base and a Slender Man comes
        host.chat();
        assertEquals(1, HauntManager.allSlenders(host.level).size());
        assertEquals(List.of("command.dg_slender.status(true, 1, 1, 0)"), host.run("/slender status"));
        // The shrine is listed by its coordinates; the marker before them changes from ● to ○ once
        // the haunt is banished.
        assertEquals(List.of("§4● 6, 66, 6"), host.run("/slender shrines"));

        assertEquals(List.of("command.dg_slender.banished(1)"), host.run("/slender banish"));
        assertEquals(0, HauntManager.allSlenders(host.level).size());
        assertEquals(List.of("command.dg_slender.status(false, 0, 0, 0)"), host.run("/slender status"));
        assertEquals(List.of("§7○ 6, 66, 6"), host.run("/slender shrines"), "known, no longer active");
        // A banish done by command leaves HauntData's banish count at 0.
        assertEquals(0, HauntData.get(host.level).banishCount(), "the command does not count as a page banishment");
    }

    @Test
    void theDispatcherRefusesWrongArgumentsAndLowPermission() {
        ExampleHost host = ExampleHost.start();
        host.chat();
        for (String line : new String[] {"/slender haunt", "/slender status now", "/slender sanity 101",
                "/slender sanity -1", "/slender john", "/slender summon Nobody"}) {
            List<String> out = host.run(line);
            assertEquals(1, out.size(), line + " -> " + out);
            assertTrue(out.get(0).startsWith("error: "), line + " -> " + out);
        }
        // Permission level 2 gates the whole tree: below it even the root is unknown, at 2 it runs.
        assertEquals(List.of("error: Unknown command at position 0: <--[HERE]"), host.run("/slender status", 1));
        assertTrue(host.run("/rake status", 1).get(0).startsWith("error: Unknown command"));
        assertEquals(List.of("command.dg_slender.status(false, 0, 0, 0)"), host.run("/slender status", 2));
        // Nothing is summoned even though a summon line was sent.
        assertEquals(0, HauntManager.allSlenders(host.level).size(), "the refused summon summoned nothing");
    }
}
