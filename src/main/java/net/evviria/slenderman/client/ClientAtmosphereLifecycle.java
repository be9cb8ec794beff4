/*
 * Ties all client atmosphere state to the current client level and player. observe, called from
 * ClientHauntState's receive and shake, notices when either has changed since the last call,
 * clears every atmosphere store and rebinds. unload and reset also clear the state when the
 * tracked level goes away. Weak references keep an old level or player from being held in memory.
 */
package net.evviria.slenderman.client;

import java.lang.ref.WeakReference;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.event.level.LevelEvent;

public final class ClientAtmosphereLifecycle {
   private ClientAtmosphereLifecycle() {}

   private static WeakReference<ClientLevel> level = new WeakReference<>(null);
   private static WeakReference<LocalPlayer> player = new WeakReference<>(null);

   public static boolean observe() {
      Minecraft mc = Minecraft.m_91087_();
      if (level.get() != mc.f_91073_ || player.get() != mc.f_91074_) {
         clearState();
         level = new WeakReference<>(mc.f_91073_);
         player = new WeakReference<>(mc.f_91074_);
      }
      return mc.f_91073_ != null && mc.f_91074_ != null;
   }

   public static void unload(LevelEvent.Unload event) {
      // Only the tracked client level triggers a reset; other level unloads are ignored.
      if (event.getLevel() instanceof ClientLevel && event.getLevel() == level.get()) {
         reset();
      }
   }

   public static void reset() {
      clearState();
      level.clear();
      player.clear();
   }

   private static void clearState() {
      ClientHauntState.reset();
      NightmareOverlay.INSTANCE.reset();
      LocationAtmosphere.reset();
      LocationCueSounds.clear();
   }
}
