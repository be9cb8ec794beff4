// Stand-in for net.minecraft.world.inventory.ContainerLevelAccess (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.inventory;

import java.util.Optional;
import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;


public interface ContainerLevelAccess {
    ContainerLevelAccess f_39287_ = new ContainerLevelAccess() {
        @Override
        public <T> Optional<T> m_6157_(BiFunction<Level, BlockPos, T> action) {
            return Optional.empty();
        }
    };

    static ContainerLevelAccess m_39289_(Level level, BlockPos pos) {
        return new ContainerLevelAccess() {
            @Override
            public <T> Optional<T> m_6157_(BiFunction<Level, BlockPos, T> action) {
                return Optional.of(action.apply(level, pos));
            }
        };
    }

    <T> Optional<T> m_6157_(BiFunction<Level, BlockPos, T> action);
}
