/*
 * Keeps client-side haunt intensity, a scare flash and a camera shake. tick advances each of them
 * once per tick, and readers get values interpolated by partial tick between previous and current.
 * receive and shake take new input only after ClientAtmosphereLifecycle.observe confirms a level
 * and a player exist. reset, called by that lifecycle, zeroes everything including the tick
 * counter.
 */
package net.evviria.slenderman.client;

import net.evviria.slenderman.registry.ModEffects;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Client-side haunt intensity, eased so it ramps in and out instead of snapping. */
@OnlyIn(Dist.CLIENT)
public final class ClientHauntState {
   private ClientHauntState() {}

   private static float target, current, previous;
   private static float scare, scarePrev;
   private static int lastPacketTick;
   private static int ticks;
   private static float shake, shakePrev;

   public static void receive(float intensity, byte scareFlag) {
      if (!ClientAtmosphereLifecycle.observe()) return;
      // Non-finite intensity becomes 0; other values are clamped to 0..1.
      target = Float.isFinite(intensity) ? Mth.m_14036_(intensity, 0.0F, 1.0F) : 0.0F;
      lastPacketTick = ticks;
      Minecraft mc = Minecraft.m_91087_();
      // Scares are dropped while the game is paused or while any screen is open.
      if (scareFlag == 1 && !mc.m_91104_() && mc.f_91080_ == null) {
         scare = 1.0F; // starts full and decays to nothing in tick()
      }
   }

   /** Shake impulse, capped at 3; decays quickly in tick(). */
   public static void shake(float strength) {
      Minecraft mc = Minecraft.m_91087_();
      if (!ClientAtmosphereLifecycle.observe() || mc.m_91104_() || mc.f_91080_ != null || !Float.isFinite(strength)) return;
      shake = Math.min(3.0F, Math.max(shake, strength));
   }

   public static float quake(float partial) {
      return shakePrev + (shake - shakePrev) * partial;
   }

   public static void tick() {
      ticks++;
      shakePrev = shake;
      // Shake loses 12% plus 0.01 per tick and is floored at zero; for example, 2.0 becomes 1.75,
      // then about 1.53.
      shake = Math.max(0.0F, shake * 0.88F - 0.01F);
      previous = current;
      scarePrev = scare;
      // Intensity packets are heartbeats; without one for a second the target falls to zero.
      Minecraft mc = Minecraft.m_91087_();
      float desired = target;
      if (ticks - lastPacketTick > 20) desired = 0.0F;
      if (mc.f_91074_ != null && mc.f_91074_.m_21023_((MobEffect) ModEffects.HAUNTED.get())) {
         // While the player has the HAUNTED effect, intensity never eases below 0.18.
         desired = Math.max(desired, 0.18F);
      }
      // Intensity closes 25% of the gap per tick when rising and only 8% when falling; from 0
      // toward 0.8, the first step reaches 0.2.
      float step = desired > current ? 0.25F : 0.08F;
      current += (desired - current) * step;
      if (current < 0.002F) current = 0;
      // From 1.0 this reaches zero after 17 ticks.
      scare = Math.max(0.0F, scare - 0.06F); // fades in about a second
   }

   public static float intensity(float partial) {
      return previous + (current - previous) * partial;
   }

   public static float scare(float partial) {
      return scarePrev + (scare - scarePrev) * partial;
   }

   public static int ticks() {
      return ticks;
   }

   /** Drop in-flight presentation impulses. */
   public static void cancelImpulses() {
      shake = shakePrev = 0;
      scare = scarePrev = 0;
      // Intensity keeps its current value; setting previous to current only removes the
      // interpolation between the two.
      previous = current;
   }

   public static void reset() {
      shake = shakePrev = 0;
      scare = scarePrev = 0;
      previous = current = target = 0;
      lastPacketTick = 0;
      ticks = 0;
   }
}
