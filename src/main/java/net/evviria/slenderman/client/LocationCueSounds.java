/*
 * Plays short positional sounds for the location layer and keeps them in ACTIVE so they can be
 * faded or stopped together. play stops the oldest cue once 32 are active, tick prunes finished
 * cues and clears all of them when effects are not allowed, and fade starts a six-tick volume ramp
 * on each cue. Each Cue also checks on its own tick and stops itself if effects are not allowed or
 * the level it was created in has been replaced.
 */
package net.evviria.slenderman.client;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.evviria.slenderman.config.SlenderConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/**
 * Client-local controller for short-lived positional location cues. Keeps a
 * bounded list of active cues, fades them out on request and stops them when
 * effects are no longer allowed or the level changes.
 */
public final class LocationCueSounds {
    private static final int MAX_ACTIVE = 32;
    private static final int FADE_TICKS = 6;
    private static final List<Cue> ACTIVE = new ArrayList<>();

    /**
     * Effects need a loaded level and a local player who is not a spectator, an unpaused game with
     * no screen open, and the locationEffects option turned on.
     */
    private static boolean allowed() {
        Minecraft mc = Minecraft.m_91087_();
        return mc.f_91073_ != null && mc.f_91074_ != null && !mc.m_91104_()
                && mc.f_91080_ == null && !mc.f_91074_.m_5833_()
                && SlenderConfig.CLIENT.locationEffects.get();
    }

    public static void play(double x, double y, double z, SoundEvent sound, SoundSource source,
                            float volume, float pitch) {
        if (!allowed()) return;
        SoundManager manager = Minecraft.m_91087_().m_91106_();
        // At the cap the earliest-added cue is stopped and removed, so ACTIVE never holds more
        // than 32 cues.
        if (ACTIVE.size() >= MAX_ACTIVE) {
            Cue oldest = ACTIVE.remove(0);
            oldest.cancel();
            manager.m_120399_(oldest);
        }
        Cue cue = new Cue(sound, source, x, y, z, volume, pitch);
        ACTIVE.add(cue);
        manager.m_120367_(cue);
    }

    public static void tick() {
        if (!allowed()) { clear(); return; }
        SoundManager manager = Minecraft.m_91087_().m_91106_();
        // A cue leaves the list once it has stopped, or after a 20-tick grace period if the
        // manager does not report it as active.
        ACTIVE.removeIf(cue -> {
            cue.watchTicks++;
            return cue.m_7801_() ||
                    (cue.watchTicks > 20 && !manager.m_120403_(cue));
        });
    }

    /**
     * Calling fade again does not restart a fade that is already running.
     */
    public static void fade() { ACTIVE.forEach(Cue::fade); }

    public static void clear() {
        SoundManager manager = Minecraft.m_91087_().m_91106_();
        ACTIVE.forEach(cue -> { cue.cancel(); manager.m_120399_(cue); });
        ACTIVE.clear();
    }

    private static final class Cue extends AbstractTickableSoundInstance {
        private final float baseVolume;
        /**
         * Held weakly so a cue does not keep an old level reachable; comparing it with the current
         * level detects a level change.
         */
        private final WeakReference<ClientLevel> level;
        /**
         * -1 means no fade; otherwise it holds the ticks left in the fade.
         */
        private int fadeTicks = -1;
        private int watchTicks;

        Cue(SoundEvent sound, SoundSource source, double x, double y, double z,
            float volume, float pitch) {
            super(sound, source, RandomSource.m_216327_());
            this.level = new WeakReference<>(Minecraft.m_91087_().f_91073_);
            this.f_119575_ = x; this.f_119576_ = y; this.f_119577_ = z;
            this.baseVolume = volume; this.f_119573_ = volume; this.f_119574_ = pitch;
            this.f_119578_ = false;
            this.f_119582_ = false;
            this.f_119580_ = SoundInstance.Attenuation.LINEAR;
        }

        void fade() { if (fadeTicks < 0) fadeTicks = FADE_TICKS; }
        void cancel() { m_119609_(); }

        @Override
        public void m_7788_() {
            if (!allowed() || level.get() != Minecraft.m_91087_().f_91073_) {
                m_119609_();
                return;
            }
            if (fadeTicks >= 0) {
                // Volume steps down as baseVolume*k/6 from k=6 to k=0, then the cue stops: a base
                // of 0.3 goes 0.30, 0.25, ..., 0.05, 0 over seven ticks.
                f_119573_ = baseVolume * fadeTicks / (float) FADE_TICKS;
                if (fadeTicks-- == 0) m_119609_();
            }
        }
    }

    private LocationCueSounds() {}
}
