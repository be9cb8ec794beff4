/*
 * Plays at most one tracked Score at a time, choosing it from state pushed in by other code:
 * journal() sets a flag, rank() and cache() start stingers, omen() may start night pads, and
 * tick() re-evaluates the rest on each call. A new piece fades out the tracked one and replaces
 * it; the old instance keeps ticking on its own until its fade ends and it stops itself. In tick()
 * a live stinger lock wins, then breakdown, then theme, and night pads fade once the world's
 * m_46462_ check fails.
 */
package net.evviria.slenderman.client.progress;

import javax.annotation.Nullable;

import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.registry.ModSounds;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The case's score: one tracked sound instance at a time, faded in and out.
 *
 * <p>Four layers:
 * <ul>
 *   <li>NIGHT — pads after an omen while the player is under the open sky.</li>
 *   <li>THEME — while the dossier journal is open.</li>
 *   <li>BREAKDOWN — while sanity is breaking.</li>
 *   <li>STINGER — one-shot on a rank up or a cache.</li>
 * </ul>
 * Other music is muted while the score plays. All guarded by the caseMusic config.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "dg_slender", value = Dist.CLIENT)
public final class CaseMusic {
    /**
     * The tracked instance, or null when nothing plays; kind names its layer and only means
     * something while current is set.
     */
    private static @Nullable Score current;
    private static Kind kind;
    private static boolean journalOpen;
    /**
     * Ticks before omen() may start night pads again; 20 * 60 * 6 = 7200, six minutes at 20 ticks
     * per second.
     */
    private static int nightCooldown;
    /**
     * Ticks during which tick() leaves a playing stinger alone; 80 ticks is four seconds.
     */
    private static int stingerLock;

    public static void journal(boolean open) {
        journalOpen = open;
    }

    public static void rank() {
        stinger(ModSounds.MUSIC_CASE_RANK.get());
    }

    public static void cache() {
        stinger(ModSounds.MUSIC_CASE_CACHE.get());
    }

    public static void omen() {
        // Night pads only under the open sky.
        var mc = Minecraft.m_91087_();
        if (nightCooldown <= 0 && mc.f_91073_ != null && mc.f_91074_ != null
                && mc.f_91073_.m_45527_(mc.f_91074_.m_20183_())) {
            // An omen never interrupts a tracked piece, and the cooldown is set only when night
            // pads actually start.
            if (current == null) {
                play(Kind.NIGHT, ModSounds.MUSIC_CASE_NIGHT.get());
                nightCooldown = 20 * 60 * 6;
            }
        }
    }

    private static boolean enabled() {
        return SlenderConfig.CLIENT.caseMusic.get();
    }

    private static void stinger(SoundEvent ev) {
        if (!enabled())
            return;
        play(Kind.STINGER, ev);
        stingerLock = 80;
    }

    private static void play(Kind newKind, SoundEvent ev) {
        if (!enabled())
            return;
        // Skips only when the same layer is still playing and not fading, so calling this every
        // tick with one layer does nothing, while a fading piece is replaced.
        if (current != null && kind == newKind && !current.m_7801_() && !current.fading)
            return;
        if (current != null)
            current.fadeOut(newKind == Kind.STINGER ? 6 : 30);
        current = new Score(ev, newKind == Kind.STINGER ? 1 : 40, newKind == Kind.NIGHT ? 0.55f : 0.9f);
        kind = newKind;
        Minecraft.m_91087_().m_91106_().m_120367_(current);
    }

    public static void tick() {
        var mc = Minecraft.m_91087_();
        if (nightCooldown > 0)
            nightCooldown--;
        if (stingerLock > 0)
            stingerLock--;
        // Without a world or player, or with music disabled, everything stops and the journal flag
        // clears.
        if (mc.f_91073_ == null || mc.f_91074_ == null || !enabled()) {
            stop();
            return;
        }
        // Breakdown reads the eased sanity from ClientCase, so it starts a little after the
        // received value drops under 25.
        boolean breaking = ClientCase.shown(1f) < 25f && SlenderConfig.COMMON.sanity.get()
                && !mc.f_91074_.m_7500_() && !mc.f_91074_.m_5833_();
        // Forget finished instances; hold everything else while a stinger plays.
        if (current != null && (current.m_7801_() || (current.age > 60 && !mc.m_91106_().m_120403_(current))))
            current = null;
        if (stingerLock > 0 && kind == Kind.STINGER && current != null)
            return;
        if (breaking) {
            play(Kind.BREAKDOWN, ModSounds.MUSIC_CASE_BREAKDOWN.get());
        } else if (journalOpen) {
            play(Kind.THEME, ModSounds.MUSIC_CASE_THEME.get());
        } else if (current != null && (kind == Kind.BREAKDOWN || kind == Kind.THEME) && !current.fading) {
            current.fadeOut(50);
        }
        if (current != null && kind == Kind.NIGHT && !mc.f_91073_.m_46462_())
            current.fadeOut(80);
    }

    public static void stop() {
        if (current != null) {
            current.stopNow();
            current = null;
        }
        journalOpen = false;
    }

    /**
     * While the score plays, any other MUSIC sound outside the dg_slender namespace is muted.
     */
    @SubscribeEvent
    public static void muteVanilla(PlaySoundEvent event) {
        var s = event.getSound();
        // Muting applies only while the tracked piece exists and has not stopped; afterwards every
        // sound passes unchanged.
        if (current != null && !current.m_7801_() && s != current && s != null
                && s.m_8070_() == SoundSource.MUSIC
                && !s.m_7904_().m_135827_().equals("dg_slender"))
            event.setSound(null);
    }

    public enum Kind { NIGHT, THEME, BREAKDOWN, STINGER }

    private CaseMusic() {}

    /**
     * Computes its own volume envelope on each tick: the fade-in ramps with age, and a fade-out
     * multiplies on top and stops the sound when it runs out.
     */
    static final class Score extends AbstractTickableSoundInstance {
        private final float target;
        private final int fadeIn;
        private int fadeLeft;
        private int fadeTicks;
        int age;
        boolean fading;

        Score(SoundEvent ev, int fadeIn, float target) {
            super(ev, SoundSource.MUSIC, SoundInstance.m_235150_());
            // At least 1, so the ramp never divides by zero.
            this.fadeIn = Math.max(1, fadeIn);
            this.target = target;
            this.f_119578_ = false;
            this.f_119582_ = true;
            this.f_119580_ = Attenuation.NONE;
            // A 1-tick stinger starts at full volume; other pieces start at 0.001 and ramp up.
            this.f_119573_ = fadeIn <= 1 ? target : 0.001f;
        }

        void fadeOut(int ticks) {
            // Only the first call counts; later calls neither shorten nor extend a fade in
            // progress.
            if (!fading) {
                fading = true;
                fadeLeft = fadeTicks = Math.max(1, ticks);
            }
        }

        void stopNow() {
            m_119609_();
        }

        @Override
        public boolean m_7784_() {
            return true; // may start even while silent
        }

        @Override
        public void m_7788_() {
            age++;
            // E.g. target 0.9, fadeIn 40 and age 20 give 0.45; fading with 15 of 30 ticks left
            // halves that to 0.225.
            float v = target * Mth.m_14036_(age / (float) fadeIn, 0f, 1f);
            if (fading) {
                v *= fadeLeft / (float) fadeTicks;
                if (--fadeLeft <= 0) {
                    m_119609_();
                    return;
                }
            }
            // Floors the volume at 0.001 rather than zero, matching the starting value.
            f_119573_ = Math.max(0.001f, v);
        }
    }
}
