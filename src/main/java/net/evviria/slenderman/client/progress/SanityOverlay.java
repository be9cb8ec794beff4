package net.evviria.slenderman.client.progress;

import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.registry.ModEffects;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/** Sanity pressure vignette, the peripheral case shape, and the small corner HUD eye whose look
 *  tracks the player's current sanity. */
public final class SanityOverlay {
    public static final IGuiOverlay INSTANCE = (gui, g, partial, w, h) -> {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer p = mc.f_91074_;
        if (p == null || mc.f_91066_.f_92062_ || p.m_7500_() || p.m_5833_()) return;

        float s = net.evviria.slenderman.client.progress.ClientCase.shown(partial);
        float pr = net.evviria.slenderman.client.progress.ClientCase.pressure(partial);
        float t = p.f_19797_ + partial;

        // Breathing vignette scaled by pressure; below 25 sanity a grey wash fades in over the screen.
        if (pr > 0.01f) {
            // Pressure scales a breathing alpha of 80..140; at pr 1.2 this reaches 168 and the
            // clamp caps it at 160.
            int breathe = (int) (pr * (110 + 30 * Math.sin(t * 0.06)));
            vignette(g, w, h, Mth.m_14045_(breathe, 0, 160));
            if (s < 25f) {
                // Grey wash alpha grows linearly from 0 at sanity 25 to 70 at sanity 0; at sanity
                // 10 it is 42.
                int bleed = (int) ((25f - s) / 25f * 70f);
                g.m_280509_(0, 0, w, h, (bleed << 24) | 0x5A5A5E);
            }
        }
        // Faint silhouette at the screen edge while a case shape is active.
        if (net.evviria.slenderman.client.progress.ClientCase.shapeTicks() > 0) {
            shape(g, w, h, net.evviria.slenderman.client.progress.ClientCase.shapeTicks(),
                    net.evviria.slenderman.client.progress.ClientCase.shapeSide());
        }

        // Corner HUD: shown below 75 sanity, under composure, or while a drop pulse is running.
        boolean calm = p.m_21023_(ModEffects.COMPOSURE.get());
        if (!SlenderConfig.CLIENT.sanityHud.get()) return;
        // The icon is hidden only when sanity is at least 75, composure is absent and no drop
        // pulse runs.
        if (s >= 75f && !calm && net.evviria.slenderman.client.progress.ClientCase.dropPulse() <= 0) return;
        // Anchored 22 pixels left of the hotbar's left edge, which sits 91 pixels left of centre.
        int ex = w / 2 - 91 - 22, ey = h - 20;
        int pulse = net.evviria.slenderman.client.progress.ClientCase.dropPulse();
        if (pulse > 0) {
            // Sanity drop: an expanding red frame that fades out, with the icon shaking.
            float k = pulse / 20f;
            int r = 2 + (int) ((1f - k) * 6);
            int c = ((int) (170 * k) << 24) | 0xC01818;
            g.m_280509_(ex - r, ey - r + 1, ex + 16 + r, ey - r + 2, c);
            g.m_280509_(ex - r, ey + 9 + r, ex + 16 + r, ey + 10 + r, c);
            g.m_280509_(ex - r, ey - r + 1, ex - r + 1, ey + 10 + r, c);
            g.m_280509_(ex + 15 + r, ey - r + 1, ex + 16 + r, ey + 10 + r, c);
            // Bit 1 of the pulse flips every two ticks, shaking the icon one pixel left and right.
            ex += (pulse & 2) == 0 ? 1 : -1;
        }
        if (calm) {
            // Alpha breathes between 40 and 140.
            int a = 90 + (int) (50 * Math.sin(t * 0.08));
            int c = (a << 24) | 0x7FB8C9;
            g.m_280509_(ex - 2, ey - 1, ex + 18, ey, c);
            g.m_280509_(ex - 2, ey + 10, ex + 18, ey + 11, c);
            g.m_280509_(ex - 2, ey, ex - 1, ey + 10, c);
            g.m_280509_(ex + 17, ey, ex + 18, ey + 10, c);
        }
        // The eye is drawn at no more than 74 so it never looks fully calm; composure also lifts
        // it to at least 40.
        float display = calm ? Math.min(74f, Math.max(s, 40f)) : Math.min(s, 74f);
        eye(g, ex, ey, display, t);
    };

    private static void vignette(GuiGraphics g, int w, int h, int alpha) {
        int steps = 10;
        for (int i = 0; i < steps; i++) {
            // Alpha halves overall and steps down toward the centre; layers overlap, so the edges
            // darken most.
            int a = alpha * (steps - i) / steps / 2;
            // Bands reach inward up to a quarter of the screen (i / 40 of each dimension), plus a
            // fixed w/40 or h/40 rim.
            int bx = w * i / (steps * 4), by = h * i / (steps * 4);
            int c = (a << 24) | 0x07040A;
            g.m_280509_(0, 0, w, by + h / 40, c);
            g.m_280509_(0, h - by - h / 40, w, h, c);
            g.m_280509_(0, 0, bx + w / 40, h, c);
            g.m_280509_(w - bx - w / 40, 0, w, h, c);
        }
    }

    private static void shape(GuiGraphics g, int w, int h, int ticks, int side) {
        // Fades in and out over 14 ticks, peaking at tick 7; counts past 14 give a negative sine
        // and garbled alpha bits.
        float a = Mth.m_14031_(ticks / 14f * (float) Math.PI);
        int c = (int) (a * 150f) << 24 | 0x050507, eye = (int) (a * 110f) << 24 | 0xD8D8DC;
        // A positive side draws on the right edge, anything else on the left.
        int x = side > 0 ? w - 14 : 8, top = h / 2 - 70;
        g.m_280509_(x, top, x + 6, top + 8, c); g.m_280509_(x + 1, top + 1, x + 5, top + 7, eye);
        g.m_280509_(x - 1, top + 9, x + 7, top + 60, c); g.m_280509_(x - 4, top + 12, x - 2, top + 55, c);
        g.m_280509_(x + 8, top + 12, x + 10, top + 55, c); g.m_280509_(x, top + 60, x + 2, top + 100, c);
        g.m_280509_(x + 4, top + 60, x + 6, top + 100, c);
    }

    /** 16-pixel-wide eye icon: its openness and red veins track sanity; below 25 sanity it twitches
     *  and the iris turns red. */
    private static void eye(GuiGraphics g, int x, int y, float s, float t) {
        // Openness reaches full at 75 sanity and never drops below 0.15, so the eye stays a
        // sliver.
        float open = Mth.m_14036_(s / 75f, 0.15f, 1f);
        // twitch: short horizontal jitter when sanity < 25 and on irregular ticks
        int jitter = (s < 25f && Mth.m_14031_(t * 1.7f) > 0.85f) ? 1 : 0;
        x = x + jitter;
        // Half-height is at least 1 so the sclera rectangle never collapses.
        int half = Math.max(1, Math.round(4 * open)); // eye half-height 1..4
        int cy = y + 5;
        // lid outline and sclera, sized by openness
        g.m_280509_(x, cy - half - 1, x + 16, cy + half + 1, 0xC0101012);
        g.m_280509_(x + 1, cy - half, x + 15, cy + half, 0xFFE7E1D6);
        // red veins, stronger as sanity falls
        int red = (int) Mth.m_14036_((75f - s) / 75f * 255f, 0, 255);
        for (int i = 0; i < 3; i++) g.m_280509_(x + 2 + i * 4, cy - 1 + (i % 2), x + 4 + i * 4, cy + (i % 2), (red / 2) << 24 | 0xB01010);
        // iris shifts toward red as sanity falls, dark pupil in the centre
        int iris = 0xFF000000 | (Math.min(255, 70 + red) << 16) | (int) (60 * (1f - red / 255f)) << 8 | 0x28;
        int ix = x + 6 + (int) (Mth.m_14031_(t * 0.05f) * 2); // drifts slowly side to side
        g.m_280509_(ix, cy - Math.min(half, 3), ix + 4, cy + Math.min(half, 3), iris);
        g.m_280509_(ix + 1, cy - 1, ix + 3, cy + 1, 0xFF050505);
    }

    private SanityOverlay() {}
}
