// Stand-in for net.minecraft.world.entity.monster.Monster (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Monster extends PathfinderMob implements Enemy {
    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 5;
    }

    public static AttributeSupplier.Builder m_33035_() {
        return Mob.m_21552_().m_22266_(Attributes.f_22281_);
    }

    public static boolean m_219013_(EntityType<? extends Monster> type, ServerLevelAccessor level, MobSpawnType reason,
            BlockPos pos, RandomSource random) {
        // Minecraft's darkness test checks sky light and the dimension's light limits; this stub
        // compares raw brightness with a random 0 to 7.
        return level.m_46791_() != Difficulty.PEACEFUL && level.m_46803_(pos) <= random.m_188503_(8)
                && checkMobSpawnRules(type, level, reason, pos);
    }

    public static boolean m_219019_(EntityType<? extends Monster> type, ServerLevelAccessor level, MobSpawnType reason,
            BlockPos pos, RandomSource random) {
        return level.m_46791_() != Difficulty.PEACEFUL && checkMobSpawnRules(type, level, reason, pos);
    }

    /**
     * Minecraft skips this block check for spawner spawns; this stub ignores the spawn reason.
     */
    private static boolean checkMobSpawnRules(EntityType<?> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos) {
        BlockPos below = pos.m_7495_();
        return level.m_8055_(below).m_60643_(level, below, type);
    }

    @Override
    protected boolean m_8028_() {
        return true;
    }

    @Override
    public SoundSource m_5720_() {
        return SoundSource.HOSTILE;
    }
}
