package net.evviria.slenderman.progress;

import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.registry.ModEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;

/**
 * The Case File's sanity gauge. One 0–100 value stored in the player's case-file tag: 100 calm,
 * 50 uneasy, 25 panic.
 */
public final class Sanity {

    public static final String KEY = "Sanity";
    public static final float MAX = 100F;
    public static final float UNEASY = 50F, PANIC = 25F;

    private Sanity() {}

    public static float get(Player p) {
        CompoundTag t = CaseFile.tag(p);
        // A missing key reads as full sanity, so new players start calm without any setup.
        return t.m_128441_(KEY) ? t.m_128457_(KEY) : MAX;
    }

    public static void set(Player p, float v) {
        // Every write clamps to 0..100, so gain and lose never need to bounds-check.
        CaseFile.tag(p).m_128350_(KEY, Math.max(0F, Math.min(MAX, v)));
    }

    /** No loss when sanity is disabled in config, in creative or spectator, or for non-positive amounts; scaled by the configured drain. */
    public static void lose(Player p, float amount) {
        if (!SlenderConfig.COMMON.sanity.get() || p.m_7500_() || p.m_5833_() || amount <= 0) return;
        set(p, get(p) - amount * SlenderConfig.COMMON.sanityDrain.get().floatValue());
    }

    public static void gain(Player p, float amount) {
        if (amount > 0) set(p, get(p) + amount);
    }

    /** Consequences — weakness and extra exhaustion under 25, the haunted effect at the bottom. */
    static void consequences(Player p, float s) {
        if (s < PANIC) {
            p.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 40, 0, true, false, false)); // brief weakness
            p.m_36399_(0.04F); // a little extra exhaustion
        }
        // 0.5 rather than 0, so a float left slightly above zero after scaled drains still counts
        // as bottomed out.
        if (s <= 0.5F) {
            p.m_7292_(new MobEffectInstance(ModEffects.HAUNTED.get(), 60, 0, true, false, true));
            if (p.m_217043_().m_188503_(12) == 0)
                p.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 80, 0, true, false, false)); // occasional darkness
        }
    }
}
