/*
 * Holds the client's copy of the case-file bit fields and sanity, updated through receive(), aged
 * by tick() and read by the HUD and music code. receive() also turns its cue byte into flash
 * counters, stingers, omens or a hallucination. sanity is the last received value, shown eases
 * toward it each tick, and shown(pt) interpolates between the last two eased values for rendering.
 * reset() returns everything to its starting state.
 */
package net.evviria.slenderman.client.progress;

import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.progress.CaseFile;
import net.evviria.slenderman.registry.ModSounds;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-side mirror of the case file and sanity, plus sanity hallucinations: positional
 * sounds behind the player and, at low sanity, a brief shape at the screen edge.
 * Only {@code shown}, which eases toward the received sanity, is ever drawn.
 */
@OnlyIn(Dist.CLIENT)
public final class ClientCase {
    /**
     * One int of flag bits per CaseFile field, indexed by has and count.
     */
    private static int[] bits = new int[CaseFile.FIELDS.length];
    private static float sanity = 100f;
    private static float shown = 100f;
    private static float shownPrev = 100f;
    private static int shapeTicks;
    private static int shapeSide = 1;
    private static int pageFlash;
    private static int omenFlash;
    private static int dropPulse;

    private static final RandomSource RNG = RandomSource.m_216327_();

    /** Cue: 0 none, 1 sanity breach (hallucinate), 2 entry, 3 rank up, 4 cache, 10+creature omen. */
    public static void receive(int[] newBits, float sanity, byte cue) {
        // A null or wrongly sized array keeps the previous bits; a copy is stored, so later
        // changes to the sender's array have no effect here.
        if (newBits != null && newBits.length == CaseFile.FIELDS.length)
            bits = newBits.clone();
        // NaN or infinite sanity counts as 100; finite values are clamped to 0..100.
        float clamped = Float.isFinite(sanity) ? Mth.m_14036_(sanity, 0f, 100f) : 100f;
        // A drop of more than 0.9 starts a 20-tick pulse; e.g. 50 to 49 triggers it, while 50 to
        // 49.2 does not.
        if (clamped < ClientCase.sanity - 0.9f)
            dropPulse = 20;
        ClientCase.sanity = clamped;
        if (cue == 1) {
            hallucinate();
        } else if (cue == 2) {
            pageFlash = 40;
        } else if (cue == 3) {
            pageFlash = 40;
            CaseMusic.rank();
        } else if (cue == 4) {
            CaseMusic.cache();
        } else if (cue >= 10) {
            omenFlash = 60;
            CaseMusic.omen();
        }
    }

    public static boolean has(int f, int bit) {
        // Tests one bit of field f; e.g. has(1, 3) checks the mask 1 << 3 = 8.
        return (bits[f] & (1 << bit)) != 0;
    }

    public static int[] bits() {
        return bits.clone();
    }

    public static int count(int f) {
        return Integer.bitCount(bits[f]);
    }

    public static int points() {
        return CaseFile.points(bits);
    }

    public static int rank() {
        return CaseFile.rank(points());
    }

    public static float sanity() {
        return sanity;
    }

    public static float shown(float pt) {
        return Mth.m_14179_(pt, shownPrev, shown);
    }

    public static int shapeTicks() {
        return shapeTicks;
    }

    public static int shapeSide() {
        return shapeSide;
    }

    public static int pageFlash() {
        return pageFlash;
    }

    public static int omenFlash() {
        return omenFlash;
    }

    public static int dropPulse() {
        return dropPulse;
    }

    /** 0..1 breakdown pressure in interpolated sanity space. */
    public static float pressure(float pt) {
        // Zero at a shown value of 60 or more, 0.5 at 30, 1 at 0.
        return Mth.m_14036_((60f - shown(pt)) / 60f, 0f, 1f);
    }

    public static void tick() {
        shownPrev = shown;
        // Closes 8% of the gap each tick: with sanity 0 and shown 100, shown goes to 92, then
        // 84.64.
        shown += (sanity - shown) * 0.08f;
        if (shapeTicks > 0)
            shapeTicks--;
        if (pageFlash > 0)
            pageFlash--;
        if (omenFlash > 0)
            omenFlash--;
        if (dropPulse > 0)
            dropPulse--;
    }

    /** A positional sound behind the player plus, at low sanity, the occasional shape at the edge. */
    private static void hallucinate() {
        var mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null || !SlenderConfig.CLIENT.hallucinations.get())
            return;
        LocalPlayer p = mc.f_91074_;
        // Above 25 sanity the pick is 0..3, below it 0..5; picks 0 and 1 both give footsteps, and
        // 4 and 5 occur only below 25.
        int pick = RNG.m_188503_(sanity < 25f ? 6 : 4);
        SoundEvent ev = switch (pick) {
            case 2 -> RNG.m_188499_() ? ModSounds.SANITY_WHISPERS.get() : ModSounds.JEFF_BREATH.get();
            case 3 -> sanity < 25f ? ModSounds.SANITY_HEARTBEAT.get() : ModSounds.SMILE_WHISPER.get();
            case 4 -> ModSounds.JEFF_GIGGLE.get();
            case 5 -> ModSounds.SLENDER_STATIC.get();
            default -> ModSounds.SANITY_FOOTSTEPS.get(); // footsteps behind you
        };
        // The horizontal direction opposite m_20252_, with y zeroed and the result normalized.
        Vec3 behind = p.m_20252_(1f).m_82542_(-1, 0, -1).m_82541_();
        double dist = 2 + RNG.m_188500_() * 3;
        double side = RNG.m_188500_() * 2 - 1;
        // A point 2 to 5 blocks behind the player, shifted up to 1 block sideways along the
        // perpendicular, at the player's height.
        double x = p.m_20185_() + behind.f_82479_ * dist + behind.f_82481_ * side;
        double z = p.m_20189_() + behind.f_82481_ * dist - behind.f_82479_ * side;
        mc.m_91106_().m_120367_(new SimpleSoundInstance(ev, SoundSource.AMBIENT, 0.45f,
                0.9f + RNG.m_188501_() * 0.2f, RNG, x, p.m_20186_(), z));

        // Below 25 sanity, one call in three also shows the edge shape for 14 ticks on a random
        // side.
        if (sanity < 25f && RNG.m_188503_(3) == 0) {
            shapeTicks = 14;
            shapeSide = RNG.m_188499_() ? 1 : -1;
        }
    }

    /** Clears all client case state and stops the score; called on logout. */
    public static void reset() {
        CaseMusic.stop();
        bits = new int[CaseFile.FIELDS.length];
        shownPrev = shown = sanity = 100f;
        shapeTicks = dropPulse = omenFlash = pageFlash = 0;
    }

    private ClientCase() {}
}
