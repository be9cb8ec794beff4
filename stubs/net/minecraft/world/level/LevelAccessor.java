// Stand-in for net.minecraft.world.level.LevelAccessor (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;

public interface LevelAccessor extends LevelReader {
    Difficulty m_46791_();

    DifficultyInstance m_6436_(BlockPos pos);

    @Nullable
    MinecraftServer m_7654_();

    ChunkSource m_7726_();

    RandomSource m_213780_();

    void m_186460_(BlockPos pos, Block block, int delay);

    void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);

    void m_46796_(int type, BlockPos pos, int data);

    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    boolean m_7471_(BlockPos pos, boolean moving);

    boolean m_46961_(BlockPos pos, boolean drop);

    /**
     * In Minecraft this three-argument form is a default method that adds an update-depth limit of
     * 512 and calls a four-argument form; here it is abstract and that form does not exist.
     */
    boolean m_46953_(BlockPos pos, boolean drop, @Nullable Entity breaker);

    boolean m_7967_(Entity entity);
}
