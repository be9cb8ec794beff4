package net.evviria.slenderman.client.rake;

import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.registry.ModEffects;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/** Paranoia effect overlay: a breathing dark tint plus a brief silhouette flash at the screen edge
 *  once every 140 ticks. */
public final class ParanoiaOverlay {
    public static final IGuiOverlay INSTANCE = (gui, g, partial, w, h) -> {
        LocalPlayer p = Minecraft.m_91087_().f_91074_;
        // Skipped while any screen is open or the HUD is hidden.
        if (p == null || Minecraft.m_91087_().f_91080_ != null || Minecraft.m_91087_().f_91066_.f_92062_
                || p.m_5833_()
                || !p.m_21023_(ModEffects.PARANOIA.get()) || !SlenderConfig.CLIENT.vignette.get()) return;
        float t = p.f_19797_ + partial;
        // Repeats every 140 ticks; the silhouette shows between ticks 104 and 125 of each cycle.
        float phase = t % 140f;

        // Shadow tint breathing at all times
        int shade = (int) (18 + 9 * Math.sin(t * 0.04));
        g.m_280509_(0, 0, w, h, (shade << 24) | 0x08060C);

        // The window is 21 ticks wide, so the sine runs one half-period from 0 to 1 and back to 0.
        if (phase > 104 && phase < 125) {
            float a = (float) Math.sin((phase - 104) / 21 * Math.PI);
            // alternates between the left and right edge each cycle
            int x = (p.f_19797_ / 140) % 2 == 0 ? w / 8 : w * 7 / 8;
            int y = h / 2 + (int) (Math.sin(t * 0.03) * h * 0.12);
            g.m_280509_(x - 10, y - 2, x - 6, y + 2, (int) (a * 120) << 24 | 0xCAC2B4); // eye
            g.m_280509_(x + 6, y - 2, x + 10, y + 2, (int) (a * 120) << 24 | 0xCAC2B4);
            g.m_280509_(x - 14, y + 4, x + 14, y + 25, (int) (a * 100) << 24 | 0x100C14); // shoulders
        }
    };

    private ParanoiaOverlay() {}
}
