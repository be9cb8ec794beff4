/*
 * Draws the camcorder HUD each frame while the local player is using a CamcorderItem: a tinted,
 * scanlined frame, corner brackets and a reticle, a blinking REC lamp with a timecode, a battery
 * gauge built from the held stack's two counters, and archive text. The held stack's tag drives
 * two optional layers: "LowLight" adds a flickering label and static, and a non-negative
 * "RecTarget" adds a recording bar and label whose colour depends on ClientCase fields 1 and 0.
 * All timing uses the tick count plus the partial tick, so blinks and noise advance smoothly
 * between ticks.
 */
package net.evviria.slenderman.client.progress;

import net.evviria.slenderman.progress.CamcorderItem;
import net.evviria.slenderman.progress.Creature;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/** The camcorder HUD: viewfinder brackets, REC indicator, timecode, battery, recording progress. */
public final class CameraOverlay {
    /**
     * The lambda receives the gui, the graphics, the partial tick, and the screen width and
     * height; every coordinate below derives from w and h, so the layout scales with the window.
     */
    public static final IGuiOverlay INSTANCE = (gui, g, pt, w, h) -> {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer p = mc.f_91074_;
        // Nothing is drawn without a player, while the checked options flag is set, or unless the
        // player passes m_6117_; the next check also requires the item in use to be a
        // CamcorderItem.
        if (p == null || mc.f_91066_.f_92062_ || !p.m_6117_())
            return;
        if (!(p.m_21211_().m_41720_() instanceof CamcorderItem))
            return;

        ItemStack stack = p.m_21211_();
        // Fractional tick time, e.g. tick 100 at partial 0.5 gives 100.5; every blink phase below
        // is derived from it.
        float ticks = p.f_19797_ + pt;

        // Darkened frame with scanlines.
        g.m_280509_(0, 0, w, h, 0x18000000);
        // Adds a dark 1-pixel line every 3 pixels down the whole screen.
        for (int y = 0; y < h; y += 3)
            g.m_280509_(0, y, w, y + 1, 0x14000000);

        // Viewfinder brackets.
        int m = 18;
        int len = 22;
        int col = 0xD0E8E8E8;
        // Each call passes a corner point and its inward directions, so all four brackets share
        // margin 18 and arm length 22.
        bracket(g, m, m, len, 1, 1, col);
        bracket(g, w - m, m, len, -1, 1, col);
        bracket(g, m, h - m, len, 1, -1, col);
        bracket(g, w - m, h - m, len, -1, -1, col);
        // Center reticle.
        g.m_280509_(w / 2 - 7, h / 2, w / 2 - 2, h / 2 + 1, col);
        g.m_280509_(w / 2 + 3, h / 2, w / 2 + 8, h / 2 + 1, col);
        g.m_280509_(w / 2, h / 2 - 7, w / 2 + 1, h / 2 - 2, col);
        g.m_280509_(w / 2, h / 2 + 3, w / 2 + 1, h / 2 + 8, col);

        var font = mc.f_91062_;

        // REC lamp + timecode.
        boolean blink = ((int) (ticks / 10f)) % 2 == 0;
        if (blink)
            g.m_280509_(m + 8, m + 9, m + 14, m + 15, 0xFFE02020);
        g.m_280056_(font, "REC", m + 18, m + 8, 0xFFE8E8E8, false);
        int used = p.m_21252_();
        // Treats used as ticks at 20 per second; e.g. used = 75700 gives 1 hour, 63 % 60 = 3
        // minutes and 3785 % 60 = 5 seconds, shown as 01:03:05.
        String time = String.format("%02d:%02d:%02d", used / 72000, (used / 1200) % 60, (used / 20) % 60);
        // The string's width is subtracted so its right edge sits 8 px inside the margin.
        g.m_280056_(font, time, w - m - 8 - font.m_92895_(time), m + 8, 0xFFE8E8E8, false);

        // Battery bar.
        float battery = 1f - stack.m_41773_() / (float) stack.m_41776_();
        int bx = w - m - 34;
        int by = h - m - 16;
        g.m_280509_(bx, by, bx + 24, by + 10, 0xFFE8E8E8);
        g.m_280509_(bx + 1, by + 1, bx + 23, by + 9, 0xFF101010);
        // A small nub on the right side of the battery outline.
        g.m_280509_(bx + 24, by + 3, bx + 26, by + 7, 0xFFE8E8E8);
        g.m_280509_(bx + 2, by + 2, bx + 2 + (int) (20f * battery), by + 8, battery < 0.2f ? 0xFFE02020 : 0xFFE8E8E8);

        // Tape label strip.
        g.m_280056_(font, "SP  CASE 17", m + 8, h - m - 15, 0xFFB8B8B8, false);

        // Low-light: a flickering label plus grain.
        if (stack.m_41782_() && stack.m_41783_().m_128471_("LowLight")) {
            // Flickers 6 ticks on and 6 off, faster than the REC lamp.
            boolean flick = ((int) (ticks / 6f)) % 2 == 0;
            Component label = Component.m_237115_("hud.dg_slender.camera_low_light");
            // Centres the translated label horizontally; the amber square is drawn just to its
            // left.
            int lx = w / 2 - font.m_92852_(label) / 2;
            int ly = m + 8;
            if (flick)
                g.m_280509_(lx - 9, ly + 1, lx - 4, ly + 6, 0xFFE0A020);
            g.m_280614_(font, label, lx, ly, flick ? 0xFFE0C060 : 0xFF907040, false);
            staticNoise(g, w, h, ticks, 0.18f);
        }

        // Recording target.
        if (stack.m_41782_() && stack.m_41783_().m_128451_("RecTarget") >= 0) {
            int id = stack.m_41783_().m_128451_("RecTarget");
            // The centre dot blinks every 4 ticks while any target is set.
            if (((int) (ticks / 4f)) % 2 == 0)
                g.m_280509_(w / 2 - 1, h / 2 - 1, w / 2 + 2, h / 2 + 2, 0xFFE02020);
            // Recording progress bar and creature label; case field 1 marks filmed creatures, field 0 known ones.
            if (id >= 0) {
                Creature c = Creature.byId(id);
                // The bar is full at 60 recorded ticks; e.g. RecTicks 30 gives 0.5, a 60 px fill
                // of the 120 px bar, and the clamp keeps larger counts from overrunning it.
                float rec = Mth.m_14036_(stack.m_41783_().m_128451_("RecTicks") / 60f, 0f, 1f);
                boolean hasTape = ClientCase.has(1, id);

                int bw = 120;
                int bx2 = w / 2 - bw / 2;
                int by2 = h / 2 + 22;
                g.m_280509_(bx2 - 1, by2 - 1, bx2 + bw + 1, by2 + 5, 0xC0E8E8E8);
                g.m_280509_(bx2, by2, bx2 + bw, by2 + 4, 0xC0101010);
                g.m_280509_(bx2, by2, bx2 + (int) (bw * rec), by2 + 4, hasTape ? 0xFF70C070 : 0xFFE02020);

                // Filmed creatures get the filmed text; otherwise field 0 picks between the known
                // and plain focus keys, each formatted with the creature's entity name.
                Component tag = hasTape
                        ? Component.m_237110_("hud.dg_slender.camera_filmed",
                                new Object[]{Component.m_237115_("entity.dg_slender." + c.id)})
                        : Component.m_237110_(
                                ClientCase.has(0, id) ? "hud.dg_slender.camera_focus_known"
                                                      : "hud.dg_slender.camera_focus",
                                new Object[]{Component.m_237115_("entity.dg_slender." + c.id)});
                g.m_280653_(font, tag, w / 2, by2 + 8, hasTape ? 0xFF90E090 : 0xFFE8B0B0);

                // Slender: heavier static while he is the target.
                if (c == Creature.SLENDER)
                    staticNoise(g, w, h, ticks, 0.55f);
            }
        }

        // Archive count.
        g.m_280614_(font, Component.m_237110_("hud.dg_slender.camera_tapes",
                        new Object[]{ClientCase.count(1), Creature.values().length}),
                m + 8, m + 22, 0xFFB8B8B8, false);
    };

    /** Bracket = two bars meeting at a corner; dx/dy point inward. */
    private static void bracket(GuiGraphics g, int x, int y, int len, int dx, int dy, int col) {
        int x1 = Math.min(x, x + dx * len);
        int x2 = Math.max(x, x + dx * len);
        int y1 = Math.min(y, y + dy * len);
        int y2 = Math.max(y, y + dy * len);
        // Example: the top-right call has x = w - 18 and dx = -1, so the horizontal bar spans w -
        // 40 to w - 18, and the vertical bar is moved to x - 2 so it stays inside the corner; with
        // dy = 1 the horizontal bar starts at y.
        int bh = dy > 0 ? y : y - 2;
        int bv = dx > 0 ? x : x - 2;
        g.m_280509_(x1, bh, x2, bh + 2, col);
        g.m_280509_(bv, y1, bv + 2, y2, col);
    }

    /** Cheap screen-space tape static: tick-seeded noise speckle plus one sweeping roll bar. */
    private static void staticNoise(GuiGraphics g, int w, int h, float ticks, float strength) {
        // The seed changes every third of a tick, so the speckle pattern re-rolls about three
        // times per tick but stays fixed across frames within that window.
        long s = (long) (ticks * 3f);
        for (int i = 0; i < 220; i++) {
            // A 64-bit linear congruential step; each of the 220 speckles takes its x, y and grey
            // shade from different shifted bit ranges of the state.
            s = s * 6364136223846793005L + 1442695040888963407L;
            // Unsigned shifts keep the values non-negative, so the modulo lands inside 0..w-1 and
            // 0..h-1.
            int x = (int) (((s >>> 33) % w));
            int y = (int) (((s >>> 17) % h));
            int shade = (int) ((s >>> 8) & 0xFF);
            // Alpha scales with strength: 0.18 gives 36 and 0.55 gives 110.
            g.m_280509_(x, y, x + 3, y + 1, ((int) (strength * 200) << 24) | (shade << 16) | (shade << 8) | shade);
        }
        // The roll bar moves down 7 px per tick and wraps at the screen height; its alpha is
        // strength * 120, e.g. 66 at 0.55.
        int roll = (int) ((ticks * 7f) % h);
        g.m_280509_(0, roll, w, roll + 6, ((int) (strength * 120) << 24) | 0xC0C0C0);
    }

    private CameraOverlay() {}
}
