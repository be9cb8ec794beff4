// Stand-in for net.minecraft.world.level.LevelReader (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Minecraft's reader also extends the tint and collision getters and answers many of these queries
 * with default methods; here it extends only BlockGetter, and an implementation must supply every
 * query.
 */
public interface LevelReader extends BlockGetter {
    boolean m_46859_(BlockPos pos);

    boolean m_45527_(BlockPos pos);

    int m_45517_(LightLayer layer, BlockPos pos);

    int m_7445_();

    int m_46803_(BlockPos pos);

    int m_5736_();

    boolean m_46749_(BlockPos pos);

    RegistryAccess m_9598_();

    boolean m_46855_(AABB box);

    Stream<BlockState> m_45556_(AABB box);

    int m_6924_(Heightmap.Types type, int x, int z);

    BlockPos m_5452_(Heightmap.Types type, BlockPos pos);

    Holder<Biome> m_204166_(BlockPos pos);

    boolean m_45756_(@Nullable Entity entity, AABB box);

    boolean m_45786_(Entity entity);

    Iterable<VoxelShape> m_186434_(@Nullable Entity entity, AABB box);

    <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter);

    <T extends Entity> List<T> m_45976_(Class<T> type, AABB box);

    List<? extends Player> m_6907_();

    @Nullable
    Player m_46003_(UUID id);

    @Nullable
    Player m_5788_(double x, double y, double z, double distance, @Nullable Predicate<Entity> filter);
}
