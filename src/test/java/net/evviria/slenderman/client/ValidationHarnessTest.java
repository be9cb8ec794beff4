package net.evviria.slenderman.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.ExampleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.junit.jupiter.api.Test;

/** J23: the validation harness is joined to the client tick and does nothing until it is switched on. */
class ValidationHarnessTest {

    @Test
    void galleryRunsOnTheClientTickOnlyWhenSwitchedOn() {
        ExampleHost host = ExampleHost.start();
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        ClientLevel level = mc.f_91073_;
        // The flag and the day time are saved so the finally block and the checks can compare
        // against them.
        boolean flag = mc.f_91066_.f_92126_;
        long day = host.level.m_46468_();
        try {
            // Switches off: ticks pass and the client and the world are as they were.
            mc.f_91066_.f_92126_ = true;
            host.tick(3);
            assertNull(mc.f_91080_);
            assertSame(player, mc.f_91074_);
            assertSame(level, mc.f_91073_);
            assertTrue(mc.f_91066_.f_92126_);
            assertTrue(mc.isRunning());
            // Exactly three days of ticks passed, so the harness left the time alone.
            assertEquals(day + 3, host.level.m_46468_());

            // Switched on, the same client tick reaches the gallery: it takes the options over, queues the world
            // preparation on the server and plans its views from the mod's seven tabs (a missing tab stops the client).
            System.setProperty("dg_slender.validation", "true");
            // One END-phase tick event is enough for the options to change; no host tick is
            // needed.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            assertFalse(mc.f_91066_.f_92126_);
        } finally {
            // Cleared in finally so later ticks and tests run with the harness off.
            System.clearProperty("dg_slender.validation");
            mc.f_91066_.f_92126_ = flag;
        }
        assertTrue(mc.isRunning());
        // The queued world preparation runs on this server tick. It sets the time to 6000 and both
        // game rules to false.
        host.tick(1);
        assertEquals(6000L, host.level.m_46468_());
        assertFalse(host.level.m_46469_().m_46207_(GameRules.f_46140_));
        assertFalse(host.level.m_46469_().m_46207_(GameRules.f_46134_));
    }
}
