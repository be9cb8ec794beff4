// Stand-in for net.minecraft.world.level.levelgen.Heightmap (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public enum Types {
        WORLD_SURFACE_WG, MOTION_BLOCKING_NO_LEAVES, MOTION_BLOCKING;

        // Which blocks count as the surface: any non-air block; for the motion-blocking kinds, not one that is
        // replaced by placing (plants, air) and, without leaves, not leaves.
        public Predicate<BlockState> m_64299_() {
            return switch (this) {
                case WORLD_SURFACE_WG -> state -> !state.m_60795_();
                case MOTION_BLOCKING -> state -> !state.m_60795_() && !state.m_247087_();
                case MOTION_BLOCKING_NO_LEAVES -> state -> !state.m_60795_() && !state.m_247087_() && !state.m_204336_(BlockTags.f_13035_);
            };
        }
    }
}
