/*
 * After several early-exit checks, reads the haunt intensity (scaled by the configured multiplier)
 * and the scare level from ClientHauntState. It then draws its layers in order: vignette, shifted
 * static tiles, tearing bands with a tint, and the scare image with darkening. Its pseudo-random
 * offsets come from a seed derived only from the haunt tick count, so they change each tick but
 * stay fixed across frames within one tick. Blend and depth state is changed before drawing and
 * restored at the end.
 */
package net.evviria.slenderman.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.util.SightHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * Television static scaled by the haunt intensity, plus a brief
 * screen scare and a vignette, drawn in screen space.
 */
@OnlyIn(Dist.CLIENT)
public final class StaticOverlay implements IGuiOverlay {
    public static final StaticOverlay INSTANCE = new StaticOverlay();

    private static final ResourceLocation STATIC = SlenderMod.id("textures/misc/static.png");
    private static final ResourceLocation VIGNETTE = SlenderMod.id("textures/misc/vignette.png");
    private static final ResourceLocation SCARE = SlenderMod.id("textures/misc/scare.png");

    private StaticOverlay() {
    }

    @Override
    public void render(ForgeGui gui, GuiGraphics g, float partial, int w, int h) {
        Minecraft mc = Minecraft.m_91087_();
        if (!ClientAtmosphereLifecycle.observe()) return;
        if (mc.f_91066_.f_92062_ || mc.f_91080_ != null || mc.f_91074_.m_5833_()) return;

        float mult = SlenderConfig.CLIENT.staticIntensity.get().floatValue();
        boolean masked = SightHelper.wearsMask(mc.f_91074_);
        // Wearing the mask zeroes both values, so the check below returns before anything is
        // drawn.
        float intensity = masked ? 0F : ClientHauntState.intensity(partial) * mult;
        float scare = masked ? 0F : ClientHauntState.scare(partial);
        // This return comes before any RenderSystem state is changed, so nothing needs restoring
        // on this path.
        if (intensity <= 0.001F && scare <= 0.001F) return;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);

        int tick = ClientHauntState.ticks();
        // The int tick times a long constant is computed in long arithmetic, and the seed only
        // feeds the offsets and jitter below.
        long seed = tick * 341873128712L + 132897987541L;
        int frame = tick % 4; // animate between 4 texture frames

        if (SlenderConfig.CLIENT.vignette.get()) {
            // For example, intensity 0.5 gives alpha 0.7, and any intensity above about 0.68 hits
            // the 0.95 cap.
            float vignetteAlpha = Mth.m_14036_(intensity * 1.4F, 0F, 0.95F);
            g.m_280246_(0F, 0F, 0F, vignetteAlpha);
            g.m_280411_(VIGNETTE, 0, 0, w, h, 0, 0, 256, 256, 256, 256);
        }

        // Full snow: tile the 256px static across the screen.
        float staticAlpha = Mth.m_14036_(intensity, 0F, 0.9F);
        g.m_280246_(1F, 1F, 1F, staticAlpha);
        // Bits 8–15 and 20–27 of the seed give offsets from 0 to 255, and starting the loops at
        // minus these shifts the grid while still covering the top-left corner.
        int ox = (int) (seed >>> 8 & 255);
        int oy = (int) (seed >>> 20 & 255);
        int tile = 256;
        for (int x = -ox; x < w; x += tile) {
            for (int y = -oy; y < h; y += tile) {
                // frame times 256 picks one of four 256-pixel frames stacked down a 256 by 1024
                // texture.
                g.m_280411_(STATIC, x, y, tile, tile, 0, frame * 256, 256, 256, 256, 1024);
            }
        }

        // Tearing bands: horizontal slices of static shifted sideways.
        if (intensity > 0.25F) {
            // Intensity can pass 1 through the multiplier; for example, 0.5 gives 3 bands and 1.0
            // gives 5.
            int bands = 1 + (int) (intensity * 4);
            for (int i = 0; i < bands; i++) {
                long bandSeed = seed * (i + 7);
                // Each band gets a y in [0, h), a height from 2 to 11 and a sideways shift from
                // -20 to 19, and max(1, h) avoids a zero modulus.
                int y = (int) Math.floorMod(bandSeed >>> 12, Math.max(1, h));
                int bh = 2 + (int) Math.floorMod(bandSeed >>> 5, 10);
                int shift = (int) Math.floorMod(bandSeed >>> 17, 40) - 20;
                g.m_280246_(1F, 1F, 1F, Math.min(1F, intensity + 0.2F));
                g.m_280411_(STATIC, shift, y, w, bh, 0, frame * 256, 256, Math.max(1, bh), 256, 1024);
            }
            g.m_280246_(1F, 1F, 1F, 1F);
            // The alpha byte comes from (intensity - 0.25) * 0.25, capped at 0.18. For example,
            // intensity 0.65 gives 0.1 * 255 = 25, and the colour alternates dark red and dark
            // blue on even and odd ticks.
            int tint = (int) (Mth.m_14036_((intensity - 0.25F) * 0.25F, 0F, 0.18F) * 255) << 24;
            g.m_280509_(0, 0, w, h, tint | ((tick & 1) == 0 ? 0x550000 : 0x000033));
        }

        if (scare > 0.01F) {
            float alphaScare = Mth.m_14036_(scare, 0F, 1F);
            g.m_280246_(1F, 1F, 1F, alphaScare);
            // The image shrinks as scare grows: scare 1 gives 0.9 of the shorter side, and 0.5
            // gives 1.1.
            int size = (int) (Math.min(w, h) * (0.9F + (1F - scare) * 0.4F));
            // The jitter runs from -8 to 7 pixels on each axis.
            int jx = (int) ((seed >>> 3 & 15) - 8);
            int jy = (int) ((seed >>> 9 & 15) - 8);
            g.m_280411_(SCARE, (w - size) / 2 + jx, (h - size) / 2 + jy, size, size, 0, 0, 256, 256, 256, 256);
            g.m_280246_(1F, 1F, 1F, 1F);
            // A black fill with alpha scare² * 180, for example 45 at scare 0.5.
            g.m_280509_(0, 0, w, h, (int) (scare * scare * 180) << 24);
        }

        // Resetting the colour and the depth and blend state keeps later overlays from drawing
        // with this one's settings.
        g.m_280246_(1F, 1F, 1F, 1F);
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }
}
