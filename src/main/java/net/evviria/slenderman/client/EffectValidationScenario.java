/*
 * Steps through a fixed list of ten views and saves a screenshot of each one after a countdown of
 * client ticks. prepare shows the first view. Each tick call counts down wait, saves the frame as
 * a numbered PNG and appends a JSON row to records. It then either moves index on and shows the
 * next view, or, after the last view, writes screen_manifest.json and calls m_91395_. Icon views
 * give the player every dg_slender effect and open the inventory. The other views open Preview,
 * which reads the shared index to choose which overlay to draw.
 */
package net.evviria.slenderman.client;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.platform.NativeImage;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import net.evviria.slenderman.client.rake.ParanoiaOverlay;
import net.evviria.slenderman.registry.ModEffects;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.registries.ForgeRegistries;

/** Captures screenshots of the mod's effect icons at several GUI scales and of each effect overlay. */
final class EffectValidationScenario {
    /**
     * The order here sets the file numbering. A view starting with "icons" must end in a digit,
     * because that digit is parsed as the GUI scale.
     */
    private static final String[] VIEWS =
        {"icons-scale2", "icons-scale3", "icons-scale4", "static-low", "static-medium", "static-high",
            "scare", "nightmare-vignette", "nightmare-face", "paranoia"};
    /**
     * Holds one row per captured view, in capture order, and is written out once all views are
     * done.
     */
    private static final JsonArray records = new JsonArray();
    private static int index;
    /**
     * Ticks to skip before a capture: 16 before the first view and 10 before each later one.
     */
    private static int wait = 16;

    static boolean enabled() { return "effects".equals(System.getProperty("dg_slender.validation.scenario")); }
    static void prepare(Minecraft mc) { show(mc); }

    /**
     * Clears the haunt state and the player before setting up each view, so the previous view does
     * not carry over.
     */
    private static void show(Minecraft mc) {
        ClientHauntState.reset();
        mc.f_91074_.m_21219_();
        String name = VIEWS[index]; if (name.startsWith("icons")) {
            // For example, "icons-scale3" gives scale 3.
            final int scale = Integer.parseInt(name.substring(name.length() - 1));
            mc.f_91066_.m_231928_().m_231514_(scale); mc.m_5741_();
            // Only effects whose registry namespace is dg_slender are applied, each for 1200
            // ticks.
            for (final MobEffect effect : ForgeRegistries.MOB_EFFECTS.getValues())
                if ("dg_slender".equals(ForgeRegistries.MOB_EFFECTS.getKey(effect).m_135827_())) mc.f_91074_.m_7292_(new MobEffectInstance(effect, 1200));
            mc.m_91152_(new InventoryScreen(mc.f_91074_));
        } else { mc.f_91066_.m_231928_().m_231514_(3); mc.m_5741_(); mc.m_91152_(new Preview()); }
    }

    static void tick(Minecraft mc, Path output, String stage) throws Exception {
        // With wait at 16, sixteen calls return early and the seventeenth captures the frame.
        if (wait-- > 0) return; Files.createDirectories(output);
        // For example, index 0 gives "01-icons-scale2.png".
        final String name = String.format("%02d-%s.png", index + 1, VIEWS[index]);
        try (NativeImage pixels = Screenshot.m_92279_(mc.m_91385_())) {
            pixels.m_85066_(output.resolve(name));
        }
        final JsonObject row = new JsonObject(); row.addProperty("file", name); row.addProperty("stage", stage);
        row.addProperty("gui_scale", mc.m_91268_().m_85449_()); row.addProperty("scenario", VIEWS[index]); records.add(row);
        // The tenth capture brings index to VIEWS.length, which ends the run.
        if (++index == VIEWS.length) {
            Files.writeString(output.resolve("screen_manifest.json"), new GsonBuilder().setPrettyPrinting().create().toJson(records));
            mc.m_91395_();
        } else { show(mc); wait = 10; }
    }

    private static final class Preview extends Screen {
        Preview() { super(Component.m_237113_("Effects material review")); }
        @Override public boolean m_7043_() { return false; }

        @Override
        public void m_88315_(final GuiGraphics g, final int x, final int y, final float pt) {
            // Draws nothing once every view has been captured, since render can still run after
            // index passes the end.
            if (index >= VIEWS.length) return;
            final Minecraft mc = Minecraft.m_91087_(); g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF74766E);
            // Draws a 16-pixel checkerboard: a cell is lighter when the sum of its column and row
            // is even.
            for (int yy = 0; yy < this.f_96544_; yy += 16) for (int xx = 0; xx < this.f_96543_; xx += 16)
                if (((xx / 16 + yy / 16) & 1) == 0) g.m_280509_(xx, yy, xx + 16, yy + 16, 0xFF92948C);
            final String name = VIEWS[index]; if (name.startsWith("static") || name.equals("scare")) {
                // "low" gives 0.18 and "medium" gives 0.45. Anything else, including "high" and
                // "scare", gives 0.80, and scare also passes 1 as the second argument.
                final float a = name.endsWith("low") ? .18f : name.endsWith("medium") ? .45f : .80f;
                ClientHauntState.receive(a, (byte)(name.equals("scare") ? 1 : 0));
                // Repeated every frame, so each render shows the same state: eight ticks after a
                // fresh receive.
                for (int n = 0; n < 8; n++) ClientHauntState.tick();
                StaticOverlay.INSTANCE.render((ForgeGui)(Object)mc.f_91065_, g, 1f, this.f_96543_, this.f_96544_);
            }
            if (name.startsWith("nightmare")) {
                mc.f_91074_.m_7292_(new MobEffectInstance(ModEffects.NIGHTMARE.get(), 1200));
                try {
                    // Sets the overlay's private fields by reflection: flash is 6 for the face
                    // view and 0 for the vignette, and had is true. If a field lookup fails, the
                    // error is rethrown as IllegalStateException.
                    final Field f = NightmareOverlay.class.getDeclaredField("flash"); f.setAccessible(true); f.setInt(NightmareOverlay.INSTANCE, name.endsWith("face") ? 6 : 0);
                    final Field had = NightmareOverlay.class.getDeclaredField("had"); had.setAccessible(true); had.setBoolean(NightmareOverlay.INSTANCE, true);
                } catch (final ReflectiveOperationException exception) { throw new IllegalStateException(exception); }
                NightmareOverlay.INSTANCE.render((ForgeGui)(Object)mc.f_91065_, g, pt, this.f_96543_, this.f_96544_);
            }
            if (name.equals("paranoia")) {
                mc.f_91074_.m_7292_(new MobEffectInstance(ModEffects.PARANOIA.get(), 1200));
                ParanoiaOverlay.INSTANCE.render((ForgeGui)(Object)mc.f_91065_, g, pt, this.f_96543_, this.f_96544_);
            }
            // Drawn last so the label sits above every overlay.
            g.m_280246_(1, 1, 1, 1); g.m_280056_(this.f_96547_, "Native controlled material review: " + name, 8, 8, -1, true);
        }
    }

    private EffectValidationScenario() {}
}
