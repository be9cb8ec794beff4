// Stand-in for net.minecraft.world.DifficultyInstance (Minecraft, not served here): only what the mod calls.
package net.minecraft.world;

public class DifficultyInstance {
    private final float effectiveDifficulty;

    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonBrightness) {
        this.effectiveDifficulty = base == Difficulty.PEACEFUL ? 0.0F : calculate(base, levelTime, chunkInhabitedTime, moonBrightness);
    }

    private static float calculate(Difficulty base, long levelTime, long inhabited, float moon) {
        boolean hard = base == Difficulty.HARD;
        float scale = 0.75F;
        float time = Math.max(0.0F, Math.min(1.0F, ((float) levelTime - 72000.0F) / 1440000.0F)) * 0.25F;
        scale += time;
        float chunk = Math.max(0.0F, Math.min(1.0F, inhabited / 3600000.0F)) * (hard ? 1.0F : 0.75F);
        chunk += Math.max(0.0F, Math.min(time, moon * 0.25F));
        if (base == Difficulty.EASY) chunk *= 0.5F;
        scale += chunk;
        return base.ordinal() * scale;
    }

    public float m_19056_() {
        return effectiveDifficulty;
    }

    public float m_19057_() {
        if (effectiveDifficulty < 2.0F) return 0.0F;
        return effectiveDifficulty > 4.0F ? 1.0F : (effectiveDifficulty - 2.0F) / 2.0F;
    }
}
