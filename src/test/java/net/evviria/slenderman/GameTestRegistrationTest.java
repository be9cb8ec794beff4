/*
 * Checks that starting the host registers the mod's game tests in the global GameTest registry,
 * then runs two of the collected tests directly on a helper placed over the host's level. One case
 * checks counts, structure name, tick limits and batch, then ticks host and helper together. The
 * other runs the item theme test once with no ticking.
 */
package net.evviria.slenderman;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import example.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.gametest.framework.GameTestRegistry;
import net.minecraft.gametest.framework.TestFunction;
import org.junit.jupiter.api.Test;

/**
 * J22: the mod's game tests are registered with the host's test registry when the mod starts. The 16 classes
 * hold 90 @GameTest methods.
 */
class GameTestRegistrationTest {

    @Test
    void allSixteenClassesAndTheirTestsAreRegistered() {
        ExampleHost host = ExampleHost.start();
        // Collectors.toMap throws on a duplicate key, so this collect also requires every
        // registered test name to be unique, and the size check below counts distinct names.
        Map<String, TestFunction> tests = GameTestRegistry.getAllTestFunctions().stream()
                .collect(Collectors.toMap(TestFunction::testName, Function.identity()));
        assertEquals(90, tests.size());
        assertEquals(16, GameTestRegistry.getAllTestClassNames().size());
        assertTrue(GameTestRegistry.getAllTestClassNames().contains("TitanAltarGameTests"));

        // @GameTestHolder("dg_slender") + @PrefixGameTestTemplate(false): "dg_slender:empty", no class prefix;
        // timeout and batch as each @GameTest says.
        assertTrue(tests.values().stream().allMatch(t -> t.structureName().equals("dg_slender:empty")));
        // A missing name gives null here, so the next line fails with a NullPointerException
        // rather than an assertion message.
        TestFunction shrine = tests.get("slendergametests.shrinestaysdormantononeobsidian");
        assertEquals(100, shrine.maxTicks());
        assertEquals("defaultBatch", shrine.batchName());
        // Takes the smallest tick limit among the location tests; orElse(0) makes an empty group
        // fail the check instead of throwing.
        assertEquals(80, tests.values().stream().filter(t -> t.testName().startsWith("locationgametests.")).mapToInt(TestFunction::maxTicks).min().orElse(0));

        // A collected test runs the mod's own method on a helper over the host's level.
        GameTestHelper helper = new GameTestHelper(host.level, new BlockPos(20, 64, 20));
        shrine.run(helper);
        // Each round ticks the host level first and then the helper; the loop stops on success, on
        // a recorded error, or after maxTicks rounds (at most 100 for the shrine test).
        for (int t = 0; t < shrine.maxTicks() && !helper.hasSucceeded() && helper.getError() == null; t++) {
            host.tick(1);
            helper.tick();
        }
        // The error is checked first so that a failure shows the recorded error rather than only a
        // false success flag.
        assertNull(helper.getError());
        assertTrue(helper.hasSucceeded());
    }

    @Test
    void theThemePartitionTestPassesOnTheModsOwnTabs() {
        ExampleHost host = ExampleHost.start();
        TestFunction partition = GameTestRegistry.getAllTestFunctions().stream()
                .filter(t -> t.testName().equals("itemgametests.creativethemespartitioneveryitemandkeepnativeorder"))
                .findFirst().orElseThrow();
        GameTestHelper helper = new GameTestHelper(host.level, new BlockPos(20, 64, 20));
        // There is no tick loop here, so the partition test has to succeed within run itself.
        partition.run(helper);
        assertTrue(helper.hasSucceeded());
    }
}
