// Stand-in for net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class StructureTemplate {
    private Vec3i size = new Vec3i(0, 0, 0);
    private final List<StructureBlockInfo> blocks = new ArrayList<>();

    public Vec3i m_163801_() {
        return size;
    }

    // Sets the template's blocks at pos (relative positions added); a template without blocks places nothing.
    public boolean m_230328_(ServerLevelAccessor level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
        if (blocks.isEmpty()) return false;
        for (StructureBlockInfo info : blocks) level.m_7731_(pos.m_7918_(info.pos().m_123341_(), info.pos().m_123342_(), info.pos().m_123343_()), info.state(), flags);
        return true;
    }

    // A point of the template mirrored, then turned about the pivot.
    public static Vec3 m_74578_(Vec3 point, Mirror mirror, Rotation rotation, BlockPos pivot) {
        double x = point.f_82479_, y = point.f_82480_, z = point.f_82481_;
        if (mirror == Mirror.LEFT_RIGHT) z = 1.0 - z;
        else if (mirror == Mirror.FRONT_BACK) x = 1.0 - x;
        double px = pivot.m_123341_(), pz = pivot.m_123343_();
        return switch (rotation) {
            case COUNTERCLOCKWISE_90 -> new Vec3(px - pz + z, y, px + pz + 1.0 - x);
            case CLOCKWISE_90 -> new Vec3(px + pz + 1.0 - z, y, pz - px + x);
            case CLOCKWISE_180 -> new Vec3(px + px + 1.0 - x, y, pz + pz + 1.0 - z);
            default -> new Vec3(x, y, z);
        };
    }

    public record StructureBlockInfo(BlockPos pos, BlockState state, CompoundTag nbt) {
    }
}
