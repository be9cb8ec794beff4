// Stand-in for net.minecraft.world.level.levelgen.Heightmap (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public enum Types {
        WORLD_SURFACE_WG(state -> !state.m_60795_()),
        /**
         * Fluid blocks do not count here, unlike the game.
         */
        MOTION_BLOCKING(BlockState::m_280555_),
        MOTION_BLOCKING_NO_LEAVES(state -> state.m_280555_() && !state.m_204336_(BlockTags.f_13035_)),
        OCEAN_FLOOR(BlockState::m_280555_);

        private final Predicate<BlockState> isOpaque;

        Types(Predicate<BlockState> isOpaque) {
            this.isOpaque = isOpaque;
        }

        // Which blocks count as the surface.
        public Predicate<BlockState> m_64299_() {
            return isOpaque;
        }
    }
}
