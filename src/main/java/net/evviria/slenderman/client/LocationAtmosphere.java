/*
 * Drives a client-side horror layer from a received kind index and strength. receive stores a
 * clamped target and a 60-tick lifetime, and the end-of-tick handler eases the shown value toward
 * that target, spawns ambient particles and, after a random cooldown, picks one scare. A scare
 * either queues delayed footstep sounds in STEPS, plays a one-off cue through LocationCueSounds,
 * or sets the staticTicks and flash counters that the GUI overlay draws and the tick handler
 * counts down. The fog handlers and the overlay read the same static kind and value, so all
 * effects fade together. cancelScares and reset clear this shared state when the kind changes, the
 * input is invalid or effects are not allowed.
 */
package net.evviria.slenderman.client;

import java.util.ArrayDeque;
import java.util.Iterator;

import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.registry.ModSounds;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

/**
 * Reactive location horror layer. A received theme/strength value is smoothly
 * interpolated on the client into fog colour, local weather particles, rare
 * positional sounds and brief full-screen distortions around the local player.
 */
@Mod.EventBusSubscriber(modid = "dg_slender", value = Dist.CLIENT)
public final class LocationAtmosphere {

    /**
     * -1 means no location; a valid kind indexes both COLORS and SKY, which have 14 entries each,
     * so valid kinds run from 0 to 13.
     */
    private static int kind = -1;
    /**
     * ttl counts the ticks left before an unrefreshed signal drops target to zero; cooldown counts
     * the ticks until the next scare and starts at 200.
     */
    private static int ttl, cooldown = 200;
    /**
     * value is the displayed strength, eased toward target each tick; both stay within 0 to 1
     * because target is clamped when it is received.
     */
    private static float value, target;
    /**
     * Countdowns read by the overlay: static noise is drawn while staticTicks is positive, and
     * flash divided by flashMax gives the fade fraction of the full-screen flash.
     */
    private static int staticTicks, flash, flashMax;
    private static float flashTint;
    /**
     * Added to staticTicks to seed the noise pattern, so the pattern stays fixed within a tick and
     * changes from one tick to the next.
     */
    private static int glitchSeed;
    private static final RandomSource RNG = RandomSource.m_216327_();

    private static final float[][] COLORS = {
            {0.24f, 0.13f, 0.12f}, {0.32f, 0.08f, 0.10f}, {0.18f, 0.19f, 0.13f},
            {0.13f, 0.19f, 0.19f}, {0.15f, 0.15f, 0.19f}, {0.27f, 0.20f, 0.14f},
            {0.17f, 0.18f, 0.18f}, {0.19f, 0.21f, 0.19f}, {0.18f, 0.15f, 0.22f},
            {0.26f, 0.13f, 0.12f}, {0.19f, 0.21f, 0.19f}, {0.19f, 0.21f, 0.19f},
            {0.13f, 0.19f, 0.19f}, {0.20f, 0.19f, 0.17f}
    };
    /**
     * Packed RGB per kind for the top-half sky gradient; a zero entry (kinds 7, 10 and 11) draws
     * no gradient.
     */
    private static final int[] SKY = {
            0x3A1414, 0x5A0D12, 0x2C2A20, 0x1A2626, 0x1B1B26, 0x2E2418, 0x1E2222,
            0, 0x251C30, 0x4A1616, 0, 0, 0x1A2626, 0x201E1A
    };

    private static final DustParticleOptions MIST = new DustParticleOptions(new Vector3f(0.62f, 0.05f, 0.08f), 1.6f);
    private static final DustParticleOptions ASH = new DustParticleOptions(new Vector3f(0.22f, 0.22f, 0.21f), 1.1f);
    /**
     * Each queued footstep is {ticks left (Integer), position (Vec3), SoundEvent, volume (Float)},
     * and the tick loop casts by this layout.
     */
    private static final ArrayDeque<Object[]> STEPS = new ArrayDeque<>();
    private LocationAtmosphere() {}

    /**
     * A new kind, or a non-finite or non-positive value, first drops queued scares and fades cues
     * that are already playing. An out-of-range kind keeps the old kind but sets target to 0.
     * Every call renews ttl to 60 ticks, so the signal must be sent again within that time to stay
     * up.
     */
    public static void receive(int newKind, float value) {
        if (!ClientAtmosphereLifecycle.observe()) return;
        if (newKind != kind || !Float.isFinite(value) || value <= 0F) cancelScares();
        if (newKind != kind || !Float.isFinite(value) || value <= 0F) LocationCueSounds.fade();
        boolean valid = newKind >= 0 && newKind < COLORS.length;
        target = valid && Float.isFinite(value) ? Mth.m_14036_(value, 0F, 1F) : 0F;
        if (valid) kind = newKind;
        ttl = 60;
    }

    /**
     * Returns the eased value, not the raw target.
     */
    public static float strength() { return value; }
    /**
     * Effects run only while the lifecycle check passes, the locationEffects option is on, and a
     * local player exists and is not a spectator.
     */
    private static boolean enabled() {
        LocalPlayer p = Minecraft.m_91087_().f_91074_;
        return ClientAtmosphereLifecycle.observe()
                && SlenderConfig.CLIENT.locationEffects.get()
                && p != null && !p.m_5833_();
    }

    /**
     * Returns to the start state, including the 200-tick delay before the first scare.
     */
    public static void reset() {
        kind = -1; ttl = 0; cooldown = 200; value = 0F; target = 0F;
        cancelScares();
    }

    private static void cancelScares() {
        STEPS.clear(); glitchSeed = 0;
        staticTicks = 0; flashMax = 0; flash = 0; flashTint = 0F;
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Cue upkeep runs before the enable check, so cues are still cleaned up after effects
        // switch off.
        LocationCueSounds.tick();
        if (!ClientAtmosphereLifecycle.observe() || !enabled()) { reset(); return; }
        // While the game is paused, scares are dropped and nothing decays or advances.
        if (mc.m_91104_()) { cancelScares(); return; }
        // With a screen open, scares are dropped but easing continues; the later return then skips
        // particles and new scares.
        if (mc.f_91080_ != null) cancelScares();
        if (--ttl <= 0) {
            target = 0F;
            LocationCueSounds.fade();
        }
        // Closes 5.5% of the gap each tick: easing from 0 toward 1, value is 0.055 after one tick
        // and about 0.49 after twelve.
        value += (target - value) * 0.055F;
        if (target <= 0F) cancelScares();
        if (flash > 0) flash--;
        if (staticTicks > 0) staticTicks--;
        Iterator<Object[]> it = STEPS.iterator();
        while (it.hasNext()) {
            Object[] o = it.next();
            // Delays count down in place; a step queued with delay 0 reaches -1 and plays on the
            // next tick.
            int d = (int) o[0] - 1; o[0] = d;
            if (d <= 0) {
                Vec3 v = (Vec3) o[1];
                // Each step plays at the position fixed when it was queued, with a pitch from 0.80
                // to 0.95.
                LocationCueSounds.play(v.f_82479_, v.f_82480_, v.f_82481_, (SoundEvent) o[2],
                        SoundSource.HOSTILE, (float) o[3], 0.80F + RNG.m_188501_() * 0.15F);
                it.remove();
            }
        }
        // Particles and scares need no open screen, a value of at least 0.20, a live target and a
        // known kind.
        if (mc.f_91080_ != null || value < 0.20F || target <= 0F || kind < 0) return;
        LocalPlayer p = mc.f_91074_;
        weather(mc, p.m_20182_());
        if (--cooldown > 0) return;
        // The next gap shrinks as strength grows: value 0.5 gives 280 plus 0 to 159 ticks, and
        // value 1 gives 140 to 299 ticks.
        cooldown = Mth.m_14143_(Mth.m_14179_(value, 420F, 140F)) + RNG.m_188503_(160);
        director(mc, p.m_20182_(), p.m_20154_());
    }

    private static void weather(Minecraft mc, Vec3 at) {
        // One spawn attempt per tick, or two above value 0.6; each attempt succeeds with chance
        // value times a per-kind factor, so kind 1 at value 0.5 spawns 40% of the time. Kinds 7,
        // 10 and 11 have no case and spawn nothing. Each particle is placed at random horizontal
        // offsets scaled by 6 and up to 3 blocks above the player.
        for (int i = 0; i < (value > 0.6F ? 2 : 1); i++) {
            double x = at.f_82479_ + RNG.m_188583_() * 6, y = at.f_82480_ + RNG.m_188500_() * 3,
                    z = at.f_82481_ + RNG.m_188583_() * 6; float c = RNG.m_188501_();
            switch (kind) {
                case 0, 9 -> { if (c < value * 0.25F) mc.f_91073_.m_7106_(ParticleTypes.f_123783_, x, y + 1, z, 0, -0.01, 0); }
                case 1 -> { if (c < value * 0.80F) mc.f_91073_.m_7106_(MIST, x, y, z, 0, 0.002, 0); }
                case 2 -> { if (c < value * 0.30F) mc.f_91073_.m_7106_(ParticleTypes.f_175833_, x, y + 1, z, 0, 0, 0); }
                case 3, 8, 12 -> { if (c < value * 0.35F) mc.f_91073_.m_7106_(ParticleTypes.f_123790_, x, y, z, 0, -0.005, 0); }
                case 4, 6 -> { if (c < value * 0.12F) mc.f_91073_.m_7106_(ParticleTypes.f_123757_, x, y, z, 0, 0, 0); }
                case 5 -> { if (c < value * 0.30F) mc.f_91073_.m_7106_(ASH, x, y, z, 0, 0.004, 0); }
                case 13 -> { if (c < value * 0.20F) mc.f_91073_.m_7106_(ParticleTypes.f_123790_, x, y, z, 0, 0, 0); }
            }
        }
    }

    private static void director(Minecraft mc, Vec3 at, Vec3 look) {
        // A roll from 0 to 99 picks one scare: under 34 footsteps, under 58 a whisper, under 72 a
        // shake or brief static, under 86 longer static, otherwise a flash with a sound.
        int roll = RNG.m_188503_(100);
        if (roll < 34) {
            SoundEvent step = switch (kind) {
                case 0, 9 -> ModSounds.JOHN_STEP.get();
                case 1 -> ModSounds.SQUID_STEP_MIST.get();
                case 2 -> ModSounds.SMILE_STEP.get();
                case 3, 8, 12 -> SoundEvents.f_12450_;
                case 5 -> ModSounds.JEFF_STEP.get();
                default -> SoundEvents.f_11992_;
            };
            // Three to five steps, each 7 ticks after the one before, placed behind the player
            // along the horizontal look direction at 4.5, 3.8, 3.1 and so on blocks, with volume
            // rising 0.08 per step, so the steps seem to close in.
            int n = 3 + RNG.m_188503_(3);
            for (int i = 0; i < n; i++) {
                double d = 4.5 - i * 0.7;
                STEPS.add(new Object[]{i * 7, at.m_82492_(look.f_82479_ * d, 0, look.f_82481_ * d), step, 0.35F + 0.08F * i});
            }
        } else if (roll < 58) {
            SoundEvent w = switch (kind) {
                case 0, 9 -> ModSounds.JOHN_DISTANT.get();
                case 1 -> ModSounds.SQUID_DOIT.get();
                case 2 -> ModSounds.SMILE_WHISPER.get();
                case 3, 8, 12 -> ModSounds.RAKE_WHISPER.get();
                case 5 -> ModSounds.JEFF_GO_TO_SLEEP.get();
                default -> ModSounds.SLENDER_STATIC.get();
            };
            // (-look.z, look.x) is the look direction turned a quarter turn in the horizontal
            // plane, so the whisper sits 2 blocks to one side, 1.4 blocks up.
            Vec3 ear = at.m_82520_(-look.f_82481_ * 2.0, 1.4, look.f_82479_ * 2.0);
            LocationCueSounds.play(ear.f_82479_, ear.f_82480_, ear.f_82481_, w,
                    SoundSource.AMBIENT, 0.22F + value * 0.20F, 0.85F);
        } else if (roll < 72) {
            // Kinds 0, 9 and 8 shake the camera with a strength of 0.25 to 0.80, scaled by value;
            // the other kinds get 8 to 17 ticks of static and a quiet sound.
            if (kind == 0 || kind == 9 || kind == 8) ClientHauntState.shake(0.25F + value * 0.55F);
            else {
                staticTicks = 8 + RNG.m_188503_(10); glitchSeed = RNG.m_188502_();
                LocationCueSounds.play(at.f_82479_, at.f_82480_, at.f_82481_, ModSounds.SQUID_STATIC.get(),
                        SoundSource.AMBIENT, 0.12F, 1.30F);
            }
        } else if (roll < 86) {
            // 10 to 23 ticks of static; only kinds 4 and 6 add a sound.
            staticTicks = 10 + RNG.m_188503_(14); glitchSeed = RNG.m_188502_();
            if (kind == 4 || kind == 6)
                LocationCueSounds.play(at.f_82479_, at.f_82480_, at.f_82481_, ModSounds.SLENDER_STATIC.get(),
                        SoundSource.AMBIENT, 0.20F, 1.00F);
        } else {
            Vec3 b = at.m_82492_(look.f_82479_ * 3.5, 0, look.f_82481_ * 3.5);
            // The flash lasts 6 to 11 ticks. flashTint picks one of three overlay colours: kinds
            // 0, 1 and 9 get the first, kind 2 the second, and all other kinds the third.
            flash = flashMax = 6 + RNG.m_188503_(6);
            flashTint = kind == 1 || kind == 0 || kind == 9 ? 1.0F : kind == 2 ? 0.60F : 0.0F;
            SoundEvent s = kind == 2 ? ModSounds.SMILE_JPG.get()
                    : kind == 3 || kind == 12 || kind == 8 ? ModSounds.RAKE_SCRATCH_STONE.get()
                    : ModSounds.JOHN_SOB.get();
            // The sound comes from 3.5 blocks behind the player, 1.5 blocks above the player's
            // position.
            LocationCueSounds.play(b.f_82479_, at.f_82480_ + 1.5, b.f_82481_, s,
                    SoundSource.AMBIENT, 0.22F, 0.85F);
        }
    }

    /** Pushes the vanilla fog colour gradually toward the location tint. */
    @SubscribeEvent
    public static void color(ViewportEvent.ComputeFogColor e) {
        // The range check guards the COLORS index.
        if (!enabled() || !SlenderConfig.CLIENT.locationFog.get() || value < 0.01F || kind < 0 || kind >= COLORS.length) return;
        // Only NONE fog is tinted; any other fog type keeps its own colour.
        if (e.getCamera().m_167685_() != FogType.NONE) return;
        // Moves each channel at most 62% of the way to the tint: at value 1, each channel goes
        // 0.62 of the way toward COLORS[kind].
        float t = value * 0.62F; float[] c = COLORS[kind];
        e.setRed(Mth.m_14179_(t, e.getRed(), c[0]));
        e.setGreen(Mth.m_14179_(t, e.getGreen(), c[1]));
        e.setBlue(Mth.m_14179_(t, e.getBlue(), c[2]));
    }

    @SubscribeEvent
    public static void fog(ViewportEvent.RenderFog e) {
        if (!enabled() || !SlenderConfig.CLIENT.locationFog.get() || value < 0.05F || kind < 0 || kind >= COLORS.length) return;
        if (e.getType() == FogType.NONE) {
            // The far plane shrinks from 110 at value 0 to 28 at value 1 (18 for kind 1) and never
            // goes beyond the incoming distance; value 0.5 gives 69, or 64 for kind 1.
            float far = Math.min(e.getFarPlaneDistance(), Mth.m_14179_(value, 110F, kind == 1 ? 18F : 28F));
            e.setFarPlaneDistance(far);
            e.setNearPlaneDistance(Math.min(e.getNearPlaneDistance(), far * 0.20F));
            // Forge applies the changed fog distances only when this event is cancelled.
            e.setCanceled(true);
        }
    }

    /**
     * Draws four layers in order: sky gradient, vignette, static and flash, each scaled by value
     * or by its own countdown.
     */
    public static final IGuiOverlay OVERLAY = (gui, g, partial, w, h) -> {
        if (!enabled() || value < 0.01F || Minecraft.m_91087_().f_91080_ != null) return;
        if (kind >= 0 && kind < SKY.length && SKY[kind] != 0) {
            // The top half fades from alpha value*70 (at most 70 of 255) at the top edge to fully
            // transparent at the middle of the screen.
            int a = (int) (value * 70); g.m_280024_(0, 0, w, h / 2, (a << 24) | SKY[kind], SKY[kind] & 0xFFFFFF);
        }
        if (SlenderConfig.CLIENT.vignette.get()) {
            int alpha = (int) (value * 38); int color = (alpha << 24) | (kind == 1 ? 0x661018 : 0x14181A);
            // Side bars are w/14 wide and the top and bottom bars h/16 tall, at least 6 pixels
            // each; their alpha is value*38.
            int edge = Math.max(6, w / 14); g.m_280509_(0, 0, w, Math.max(6, h / 16), color);
            g.m_280509_(0, h - Math.max(6, h / 16), w, h, color);
            g.m_280509_(0, 0, edge, h, color); g.m_280509_(w - edge, 0, w, h, color);
        }
        if (staticTicks > 0) {
            // Seeding from glitchSeed+staticTicks repeats the same pattern on every frame of a
            // tick, and the pattern changes as staticTicks counts down.
            RandomSource r = RandomSource.m_216335_(glitchSeed + staticTicks);
            // Draws 4 to 9 grey bands, each 1 to 4 pixels tall, then 120 black or white 2x1 specks
            // at a fixed alpha of 0x5A.
            int bands = 4 + r.m_188503_(6);
            for (int i = 0; i < bands; i++) {
                int y = r.m_188503_(h), bh = 1 + r.m_188503_(4), a = 40 + r.m_188503_(70), v = r.m_188503_(200);
                g.m_280509_(0, y, w, y + bh, (a << 24) | (v << 16) | (v << 8) | v);
            }
            for (int i = 0; i < 120; i++) {
                int x = r.m_188503_(w), y = r.m_188503_(h), v = r.m_188499_() ? 255 : 0;
                g.m_280509_(x, y, x + 2, y + 1, 0x5A000000 | (v << 16) | (v << 8) | v);
            }
        }
        if (flash > 0 && flashMax > 0) {
            // Alpha falls with the square of the time remaining: flashMax 8 and flash 4 give
            // 0.25*110, which truncates to 27.
            float f = flash / (float) flashMax; int a = (int) (f * f * 110);
            g.m_280509_(0, 0, w, h, (a << 24) | (flashTint > 0.9F ? 0x8A0C14 : flashTint > 0.5F ? 0xD8D0C0 : 0xE8F0F4));
        }
    };
}
