/*
 * A SinglePoolElement that adds a configurable ground level, read from the "ground_level" field
 * and returned from the ground-level override. It also gives package code, used by the terrain
 * preflight, access to its template, whether loaded by id or inline, and to the path of that id.
 */
package net.evviria.slenderman.location;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElementType;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/** Single pool element with a configurable ground level, inspected by the terrain preflight. */
public final class GroundedPoolElement extends SinglePoolElement {
    /**
     * The parent's template, processor and projection fields are reused, and ground_level is
     * added. Values outside 1 to 32 fail to decode instead of being clamped.
     */
    public static final Codec<GroundedPoolElement> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            m_210465_(), m_210462_(), m_210538_(),
            Codec.intRange(1, 32).fieldOf("ground_level").forGetter(e -> ((GroundedPoolElement) e).groundLevel))
            .apply(inst, GroundedPoolElement::new));
    private final int groundLevel;

    private GroundedPoolElement(Either<ResourceLocation, StructureTemplate> template,
            Holder<StructureProcessorList> processors, StructureTemplatePool.Projection projection, int groundLevel) {
        super(template, processors, projection);
        this.groundLevel = groundLevel;
    }

    /**
     * A template given by id is loaded through the manager, while an inline template is returned
     * as it is.
     */
    StructureTemplate templateForPreflight(StructureTemplateManager manager) { return this.f_210411_.map(manager::m_230359_, template -> template); }
    /**
     * Only the path part of the id is returned, and an inline template yields an empty string.
     */
    String templateId() { return this.f_210411_.left().map(ResourceLocation::m_135815_).orElse(""); }

    /**
     * The configured ground level replaces the value the parent class would return.
     */
    @Override public int m_210540_() { return this.groundLevel; }
    @Override public StructurePoolElementType<?> m_207234_() { return LocationContent.GROUNDED_SINGLE.get(); }
}
