/*
 * Checks the /slender case and /slender sanity commands against the player's case file and the
 * client's copy in ClientCase. A fresh file reports rank witness with zero counts and 0 of 14
 * tapes. One sighting and one film give 3 points and rank trespasser. "complete" gives 81 points,
 * rank keeper (5 on the client), 14 of 14 tapes and four ticked perks, and "reset" clears
 * everything again. Setting sanity to 40 must reach both the server value and the client, and the
 * drop from 100 must pulse on the client. ClientCase.reset() runs first and last so client state
 * carried over from other tests does not affect this one.
 */
package net.evviria.slenderman.jobs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import example.ExampleHost;
import net.evviria.slenderman.client.progress.ClientCase;
import net.evviria.slenderman.progress.CaseFile;
import net.evviria.slenderman.progress.Creature;
import net.evviria.slenderman.progress.Sanity;
import org.junit.jupiter.api.Test;

/** J4: /slender case [complete|reset|perks] report the case file; /slender sanity sets sanity and the client learns it. */
class CaseCommandsTest {

    @Test
    void caseReportFollowsTheCaseFileAndSanityReachesTheClient() {
        ExampleHost host = ExampleHost.start();
        ClientCase.reset();
        host.chat();
        List<String> report = host.run("/slender case");
        // Reports are compared as translation keys with their arguments, so this checks the order
        // and values of the fields.
        assertEquals("command.dg_slender.case(Dev, case.dg_slender.rank.witness, 0, 0, 0, 0, 0, 0, 0, 100)", report.get(0));
        assertEquals("command.dg_slender.case_tapes(0, 14)", report.get(1));

        // A sighting and a film: 1 + 2 points, rank 1.
        CaseFile.see(host.player, Creature.values()[0]);
        CaseFile.film(host.player, Creature.values()[0]);
        assertEquals("command.dg_slender.case(Dev, case.dg_slender.rank.trespasser, 3, 1, 1, 0, 0, 0, 0, 100)",
                host.run("/slender case").get(0));

        List<String> complete = host.run("/slender case complete");
        assertEquals("command.dg_slender.case(Dev, case.dg_slender.rank.keeper, 81, 9, 9, 9, 0, 14, 8, 100)", complete.get(0));
        assertEquals("command.dg_slender.case_tapes(14, 14)", complete.get(1));
        assertTrue(complete.contains("[chat] message.dg_slender.case_rank(case.dg_slender.rank.keeper)"), complete.toString());
        // The client's points are checked without a tick, so the update must already have arrived
        // when the command returned.
        assertEquals(81, ClientCase.points(), "the CasePacket carried the filled file to the client");
        assertEquals(5, ClientCase.rank());
        List<String> perks = host.run("/slender case perks");
        assertEquals("command.dg_slender.perks(Dev, 14)", perks.get(0));
        assertEquals(4, perks.stream().filter(l -> l.startsWith(" ✔ perk.dg_slender.")).count(), perks.toString());

        assertEquals(List.of("command.dg_slender.case_reset(Dev)"), host.run("/slender case reset"));
        assertEquals("command.dg_slender.case(Dev, case.dg_slender.rank.witness, 0, 0, 0, 0, 0, 0, 0, 100)",
                host.run("/slender case").get(0));
        // After reset the client holds an all-zero array with one slot per case-file field.
        assertArrayEquals(new int[CaseFile.FIELDS.length], ClientCase.bits());
        // The same four perks that were ticked after "complete" now show as crossed.
        assertEquals(4, host.run("/slender case perks").stream().filter(l -> l.startsWith(" ✖ ")).count());

        assertEquals(List.of("command.dg_slender.sanity(Dev, 40)"), host.run("/slender sanity 40"));
        assertEquals(40.0F, Sanity.get(host.player));
        assertEquals(40.0F, ClientCase.sanity(), "the CasePacket reached ClientCase");
        assertTrue(ClientCase.dropPulse() > 0, "a drop from 100 to 40 pulses on the client");
        // The report's last argument follows the new sanity value.
        assertTrue(host.run("/slender case").get(0).endsWith(", 40)"));
        ClientCase.reset();
    }
}
