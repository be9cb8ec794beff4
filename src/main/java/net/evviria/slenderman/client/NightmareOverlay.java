package net.evviria.slenderman.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.registry.ModEffects;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * <p>Client overlay for the Nightmare effect:
 *
 * <ul>
 *   <li>a pulsing dark-red <b>vignette</b> for as long as the effect lasts (if enabled in the client
 *       config), and</li>
 *   <li>brief, randomly timed <b>flashes of Smile's face</b> in the middle of the screen, jittering
 *       and with a dark wash over the whole screen.</li>
 * </ul>
 *
 * <p>The vignette's pulse is derived from the player's tick count, so there is nothing to store. The
 * flash timing and jitter offsets advance on client ticks and are cleared while paused or while a
 * screen is open.
 */
@OnlyIn(Dist.CLIENT)
public final class NightmareOverlay implements IGuiOverlay {

    public static final NightmareOverlay INSTANCE = new NightmareOverlay();

    private static final ResourceLocation FACE = SlenderMod.id("textures/misc/smile_face.png");
    private static final ResourceLocation VIGNETTE = SlenderMod.id("textures/misc/vignette.png");

    /** Minimum number of ticks the face stays on screen per jump scare. */
    private static final int FLASH_TICKS = 1;

    /** Remaining ticks of the current face flash. */
    private int flash;
    /** Ticks until the next jump scare while the effect is active. */
    private int next = 67;
    private int jitterX;
    private int jitterY;
    /** Whether the effect was active the previous client tick; the false->true edge is the entry
     * moment, which always gets a jump scare. */
    private boolean had;

    private NightmareOverlay() {}

    /** Clears all flash, jitter and timing state. */
    public void reset() {
        jitterY = 0;
        jitterX = 0;
        flash = 0;
        next = 67;
        had = false;
    }

    /** Hides the face immediately. */
    public void cancelFlash() {
        flash = 0;
    }

    /**
     * Client-tick pacing: counts down the current flash, schedules the next one and refreshes the
     * jitter offsets. Nothing advances while the game is paused, and an open screen cancels the flash.
     */
    public void tick() {
        Minecraft mc = Minecraft.m_91087_();
        // No player, no level, or a spectator player clears everything, so the next entry starts
        // again from 67 ticks.
        if (mc.f_91074_ == null || mc.f_91073_ == null || mc.f_91074_.m_5833_()) {
            reset();
            return;
        }
        // Paused: only the flash is dropped; next and had stay, so the schedule resumes where it
        // stopped.
        if (mc.m_91104_()) {
            cancelFlash();
            return;
        }
        // Count down before any new flash is scheduled, so a flash set this tick keeps its full
        // length.
        if (flash > 0) flash--;
        boolean on = mc.f_91074_.m_21023_(ModEffects.NIGHTMARE.get());
        // The entry edge forces a 2-tick flash even when the countdown has not run out, and had
        // must update after this check.
        if (on && !had) {
            flash = 2; // face on entry
        }
        had = on;
        if (on && --next <= 0) {
            // Flash length is FLASH_TICKS plus 0..FLASH_TICKS, so with FLASH_TICKS = 1 the face
            // shows for 1 or 2 ticks.
            flash = FLASH_TICKS + mc.f_91074_.m_217043_().m_188503_(FLASH_TICKS + 1);
            // The bound is exclusive, so the gap is 87 + 0..166, giving 87 to 253 ticks.
            next = 87 + mc.f_91074_.m_217043_().m_188503_(167); // 87-253 ticks until the next one
        }
        if (mc.f_91080_ != null) {
            cancelFlash();
        } else if (flash > 0) {
            // Offsets are drawn from 0..16 minus 8, giving -8 to +8 pixels, and only change while
            // a flash is showing.
            jitterX = mc.f_91074_.m_217043_().m_188503_(17) - 8;
            jitterY = mc.f_91074_.m_217043_().m_188503_(17) - 8;
        }
    }

    @Override
    public void render(ForgeGui gui, GuiGraphics g, float partial, int w, int h) {
        Minecraft mc = Minecraft.m_91087_();
        // Hidden GUI, an open screen or spectator mode hides the overlay without touching the tick
        // state.
        if (!ClientAtmosphereLifecycle.observe() || mc.f_91066_.f_92062_ || mc.f_91080_ != null
                || mc.f_91074_.m_5833_()) return;

        boolean on = mc.f_91074_.m_21023_(ModEffects.NIGHTMARE.get());
        // Drawn while the effect runs and while a started flash finishes.
        if (!on && flash <= 0) return;

        int tick = mc.f_91074_.f_19797_;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableDepthTest();

        // Dark-red vignette whose opacity pulses with a sharp, heartbeat-like peak.
        if (on && SlenderConfig.CLIENT.vignette.get()) {
            // sin is clamped at 0 and raised to the 8th power, so beat stays near 0 and spikes
            // briefly to 1 once per cycle of about 19.6 ticks (2*pi / 0.32).
            float beat = (float) Math.pow(Math.max(0.0F, Mth.m_14031_((tick + partial) * 0.32F)), 8.0D);
            // Alpha ranges from 0.35 at rest to 0.60 at the peak of the beat.
            g.m_280246_(0.8F, 0.1F, 0.1F, 0.35F + 0.25F * beat);
            g.m_280411_(VIGNETTE, 0, 0, w, h, 0.0F, 0.0F, 256, 256, 256, 256);
        }

        if (flash > 0) {
            // The face is 95% of the shorter screen side and stays square, centred before jitter.
            int size = (int) (Math.min(w, h) * 0.95F);
            int x = (w - size) / 2;
            int y = (h - size) / 2;
            g.m_280246_(1F, 1F, 1F, 0.85F);
            g.m_280411_(FACE, x + jitterX, y + jitterY, size, size, 0.0F, 0.0F, 256, 256, 256, 256);
            // Reset the tint before the fill so the 0x30 black wash is not darkened by the face's
            // 0.85 alpha.
            g.m_280246_(1F, 1F, 1F, 1F);
            g.m_280509_(0, 0, w, h, 0x30000000);
        }

        // Restore the shader colour and GL state for overlays drawn after this one.
        g.m_280246_(1F, 1F, 1F, 1F);
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }
}
