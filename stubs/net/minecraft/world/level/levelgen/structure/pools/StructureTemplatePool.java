// Stand-in for net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;

public class StructureTemplatePool {
    private final List<StructurePoolElement> templates;

    public StructureTemplatePool(List<StructurePoolElement> templates) {
        this.templates = List.copyOf(templates);
    }

    @Nullable
    public StructurePoolElement randomTemplate(RandomSource random) {
        // An empty pool gives null here; the game's pick would throw instead.
        return templates.isEmpty() ? null : templates.get(random.m_188503_(templates.size()));
    }

    public enum Projection implements StringRepresentable {
        TERRAIN_MATCHING, RIGID
    }
}
