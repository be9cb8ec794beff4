/*
 * Runs the entity validation scenario first and, once entityFinished is called, switches to the
 * atmosphere scenario, writing each one's output under "entities" or "atmosphere".
 */
package net.evviria.slenderman.client;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;

final class ReleaseValidationScenario {
    private static boolean entitiesDone;

    static boolean enabled() {
        return "release".equals(System.getProperty("dg_slender.validation.scenario"));
    }

    static void prepare(Minecraft mc) throws Exception {
        EntityValidationScenario.prepare(mc);
    }

    static void entityFinished(Minecraft mc) {
        // This flag is never cleared, so from now on every tick goes to the atmosphere scenario.
        entitiesDone = true;
        AtmosphereValidationScenario.prepare(mc);
    }

    static void tick(Minecraft mc, Path output, String stage) throws Exception {
        if (entitiesDone) {
            AtmosphereValidationScenario.tick(mc, output.resolve("atmosphere"), stage);
        } else {
            EntityValidationScenario.tick(mc, output.resolve("entities"), stage);
        }
    }

    private ReleaseValidationScenario() {
    }
}
