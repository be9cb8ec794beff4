/*
 * Drives a scripted client run, switched on by a system property, that steps through seven
 * atmosphere views, screenshots each and writes a JSON manifest. prepare sets up the first view,
 * and tick must then be called every client tick. tick holds the player still and keeps the
 * current view's input fresh. It counts down a settle delay, captures the frame, records readings,
 * checks view-specific expectations and moves on through show. index and wait are state shared by
 * these calls.
 */
package net.evviria.slenderman.client;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.platform.NativeImage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import net.evviria.slenderman.registry.ModEffects;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.phys.Vec3;

final class AtmosphereValidationScenario {
   private AtmosphereValidationScenario(){}
   private static final String[] VIEWS = {"day-clear", "john-night", "red-mist", "slender-static", "nightmare", "paused", "resumed-clear"};
   private static final JsonArray evidence = new JsonArray();
   private static int index, wait = 45;

   static boolean enabled() { return "atmosphere".equals(System.getProperty("dg_slender.validation.scenario")); }

   static void prepare(Minecraft mc) {
      mc.f_91066_.f_92062_ = false;
      mc.m_91152_(null);
      show(mc);
   }

   private static void show(Minecraft mc) {
      ClientAtmosphereLifecycle.reset();
      for (MobEffectInstance effect : new ArrayList<>(mc.f_91074_.m_21220_())) mc.f_91074_.m_21195_(effect.m_19544_());
      mc.m_91152_(null);
      // Day time is changed on the integrated server thread; only the first view uses 6000, every
      // later view 18000.
      mc.m_91092_().execute(() -> mc.m_91092_().m_129783_().m_8615_(index == 0 ? 6000L : 18000L));
      if (index == 4) mc.f_91074_.m_7292_(new MobEffectInstance((MobEffect) ModEffects.NIGHTMARE.get(), 1200));
      // The pause view fires a scare and a shake before opening the pause screen, because receive
      // and shake ignore impulses while a screen is open.
      if (index == 5) {
         ClientHauntState.receive(0.8F, (byte)1);
         ClientHauntState.shake(2.0F);
         mc.m_91152_(new PauseScreen(true));
      }
      wait = 45;
   }

   static void tick(Minecraft mc, Path output, String stage) throws Exception {
      if (index >= VIEWS.length) return;
      mc.f_91074_.m_20242_(true);
      mc.f_91074_.m_20256_(Vec3.f_82478_);
      mc.f_91074_.m_150110_().f_35935_ = true;
      // These run on every tick, including during the delay, so the haunt heartbeat in
      // ClientHauntState.tick never lapses; it zeroes the target after 20 ticks without a packet.
      if (index == 1) LocationAtmosphere.receive(0, 0.8F);
      if (index == 2) LocationAtmosphere.receive(1, 0.9F);
      if (index == 3) ClientHauntState.receive(0.65F, (byte)0);
      // With wait at 45 the capture happens on the 46th call after show.
      if (wait-- > 0) return;
      Files.createDirectories(output);
      // For example, index 2 gives "03-red-mist.png".
      String file = String.format("%02d-%s.png", index + 1, VIEWS[index]);
      try (NativeImage image = Screenshot.m_92279_(mc.m_91385_())) { image.m_85066_(output.resolve(file)); }
      JsonObject row = new JsonObject();
      row.addProperty("file", file); row.addProperty("stage", stage); row.addProperty("scenario", VIEWS[index]);
      row.addProperty("paused", mc.m_91104_()); row.addProperty("scare", ClientHauntState.scare(0));
      row.addProperty("quake", ClientHauntState.quake(0)); row.addProperty("location", LocationAtmosphere.strength());
      row.addProperty("fps", mc.m_260875_()); row.addProperty("activeEffects", mc.f_91074_.m_21220_().size());
      // The pause view fails unless the game is paused and both scare and quake read zero at
      // capture time.
      if (index == 5 && (!mc.m_91104_() || ClientHauntState.scare(0) != 0 || ClientHauntState.quake(0) != 0)) {
         throw new IllegalStateException("Pause retained scare impulses");
      }
      if (index == 6 && !mc.f_91074_.m_21220_().isEmpty()) {
         throw new IllegalStateException("Fixture retained local effects");
      }
      evidence.add(row);
      if (++index >= VIEWS.length) {
         Files.writeString(output.resolve("screen_manifest.json"), new GsonBuilder().setPrettyPrinting().create().toJson(evidence));
         mc.m_91395_();
      } else show(mc);
   }
}
