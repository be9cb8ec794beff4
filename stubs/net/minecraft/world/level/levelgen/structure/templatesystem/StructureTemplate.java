// Stand-in for net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

// A template's blocks (positions relative to its corner). The stand-in reads no .nbt files, so a
// template holds what was put into it (fill); an empty one places nothing.
public class StructureTemplate {
    private final List<StructureBlockInfo> blocks = new ArrayList<>();
    private Vec3i size = new Vec3i(0, 0, 0);

    public StructureTemplate() {
    }

    // Host-only: a template of the given size, as the game reads one from a structure file.
    public StructureTemplate(Vec3i size) {
        this.size = size;
    }

    public Vec3i m_163801_() {
        return size;
    }

    public boolean m_230328_(ServerLevelAccessor level, BlockPos offset, BlockPos pivot, StructurePlaceSettings settings,
            RandomSource random, int flags) {
        // This places no entities, whatever ignoreEntities says. The game adds a template's
        // entities unless told to ignore them.
        if (blocks.isEmpty()) return false;
        for (StructureBlockInfo info : blocks) {
            BlockPos at = transform(settings, info.pos()).m_7918_(offset.m_123341_(), offset.m_123342_(), offset.m_123343_());
            if (settings.bounds() != null && !settings.bounds().m_71051_(at)) continue;
            // Block states are only rotated here. The game also mirrors each state by the
            // settings' mirror before rotating it.
            level.m_7731_(at, info.state().m_60717_(settings.rotation()), flags);
            BlockEntity be = level.m_7702_(at);
            if (info.nbt() != null && be != null) be.m_142466_(info.nbt());
        }
        return true;
    }

    public List<StructureBlockInfo> m_74603_(BlockPos offset, StructurePlaceSettings settings, Block block) {
        return m_230335_(offset, settings, block, true);
    }

    public List<StructureBlockInfo> m_230335_(BlockPos offset, StructurePlaceSettings settings, Block block, boolean relative) {
        List<StructureBlockInfo> out = new ArrayList<>();
        for (StructureBlockInfo info : blocks) {
            if (!info.state().m_60713_(block)) continue;
            BlockPos at = relative ? transform(settings, info.pos()).m_7918_(offset.m_123341_(), offset.m_123342_(), offset.m_123343_()) : info.pos();
            out.add(new StructureBlockInfo(at, info.state(), info.nbt()));
        }
        return out;
    }

    // Host side: the template's content, as loading a .nbt would set it.
    public void fill(Vec3i size, List<StructureBlockInfo> content) {
        this.size = size;
        blocks.clear();
        blocks.addAll(content);
    }

    // Mirror, then rotate about the pivot, as the game places a template.
    static BlockPos transform(StructurePlaceSettings settings, BlockPos pos) {
        int x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_();
        switch (settings.mirror()) {
            case LEFT_RIGHT -> z = -z;
            case FRONT_BACK -> x = -x;
            default -> { }
        }
        int px = settings.pivot().m_123341_(), pz = settings.pivot().m_123343_();
        return switch (settings.rotation()) {
            case COUNTERCLOCKWISE_90 -> new BlockPos(px - pz + z, y, px + pz - x);
            case CLOCKWISE_90 -> new BlockPos(px + pz - z, y, pz - px + x);
            case CLOCKWISE_180 -> new BlockPos(px + px - x, y, pz + pz - z);
            default -> new BlockPos(x, y, z);
        };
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

    public record StructureBlockInfo(BlockPos pos, BlockState state, @Nullable CompoundTag nbt) {
        public BlockPos f_74675_() {
            return pos;
        }

        @Nullable
        public CompoundTag f_74677_() {
            return nbt;
        }
    }
}
