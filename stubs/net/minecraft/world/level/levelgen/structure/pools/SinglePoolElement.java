// Stand-in for net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class SinglePoolElement extends StructurePoolElement {
    /**
     * Encode and decode always fail here; the game's codec reads location, processors and
     * projection.
     */
    public static final Codec<SinglePoolElement> f_210409_ = unserved("single_pool_element");
    protected final Either<ResourceLocation, StructureTemplate> f_210411_;
    protected final Holder<StructureProcessorList> f_210412_;

    protected SinglePoolElement(Either<ResourceLocation, StructureTemplate> template, Holder<StructureProcessorList> processors,
            StructureTemplatePool.Projection projection) {
        super(projection);
        this.f_210411_ = template;
        this.f_210412_ = processors;
    }

    protected static <E extends SinglePoolElement> RecordCodecBuilder<E, Either<ResourceLocation, StructureTemplate>> m_210465_() {
        return StructurePoolElement.<Either<ResourceLocation, StructureTemplate>>unserved("location").fieldOf("location").forGetter(e -> e.f_210411_);
    }

    protected static <E extends SinglePoolElement> RecordCodecBuilder<E, Holder<StructureProcessorList>> m_210462_() {
        return StructurePoolElement.<Holder<StructureProcessorList>>unserved("processors").fieldOf("processors").forGetter(e -> e.f_210412_);
    }

    public StructurePoolElementType<?> m_207234_() {
        return StructurePoolElementType.f_210523_;
    }

    /**
     * Ignores rotation; the game's box is the template's box turned by the rotation.
     */
    public BoundingBox box(StructureTemplateManager templates, BlockPos pos) {
        Vec3i size = f_210411_.map(templates::m_230359_, t -> t).m_163801_();
        return new BoundingBox(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + Math.max(size.m_123341_(), 1) - 1,
                pos.m_123342_() + Math.max(size.m_123342_(), 1) - 1, pos.m_123343_() + Math.max(size.m_123343_(), 1) - 1);
    }

    @Override
    public boolean place(StructureTemplateManager templates, WorldGenLevel level, BlockPos pos, Rotation rotation, BoundingBox box,
            RandomSource random) {
        StructureTemplate template = f_210411_.map(templates::m_230359_, t -> t);
        // The processors are never applied here; the game runs them over the placed blocks.
        return template.m_230328_(level, pos, pos, new StructurePlaceSettings().m_74379_(rotation).bounds(box), random, 18);
    }
}
