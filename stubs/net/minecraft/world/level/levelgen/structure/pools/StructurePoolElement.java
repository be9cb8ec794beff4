// Stand-in for net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class StructurePoolElement {
    private final StructureTemplatePool.Projection projection;

    protected StructurePoolElement(StructureTemplatePool.Projection projection) {
        this.projection = projection;
    }

    public StructureTemplatePool.Projection m_210539_() {
        return projection;
    }

    public int m_210540_() {
        return 1;
    }

    public abstract StructurePoolElementType<?> m_207234_();

    public abstract BoundingBox box(StructureTemplateManager templates, BlockPos pos);

    // Host side: the element's blocks placed at pos, inside box (place in the game).
    public boolean place(StructureTemplateManager templates, WorldGenLevel level, BlockPos pos, Rotation rotation, BoundingBox box,
            RandomSource random) {
        return false;
    }

    protected static <E extends StructurePoolElement> RecordCodecBuilder<E, StructureTemplatePool.Projection> m_210538_() {
        // Always fails here; the game reads the projection by its name.
        return StructurePoolElement.<StructureTemplatePool.Projection>unserved("projection").fieldOf("projection").forGetter(StructurePoolElement::m_210539_);
    }

    static <A> Codec<A> unserved(String what) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
                return DataResult.error(() -> "No data packs in the stand-in: cannot encode " + what);
            }

            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return DataResult.error(() -> "No data packs in the stand-in: cannot decode " + what);
            }
        };
    }
}
