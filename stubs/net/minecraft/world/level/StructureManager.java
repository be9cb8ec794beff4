// Stand-in for net.minecraft.world.level.StructureManager (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

// The structure starts a level holds, by chunk. The stand-in level generates no terrain, so only
// starts the host adds (addStart) are found.
public class StructureManager {
    private final Map<ChunkPos, List<StructureStart>> starts = new HashMap<>();

    public List<StructureStart> m_220477_(ChunkPos chunk, Predicate<Structure> filter) {
        List<StructureStart> out = new ArrayList<>();
        for (StructureStart start : starts.getOrDefault(chunk, List.of())) if (filter.test(start.m_226861_())) out.add(start);
        return out;
    }

    public StructureStart m_220494_(BlockPos pos, Structure structure) {
        for (List<StructureStart> list : starts.values())
            for (StructureStart start : list)
                if (start.m_226861_() == structure && start.m_73602_().stream().anyMatch(p -> p.m_73547_().m_71051_(pos))) return start;
        return StructureStart.f_73561_;
    }

    public void addStart(ChunkPos chunk, StructureStart start) {
        starts.computeIfAbsent(chunk, c -> new ArrayList<>()).add(start);
    }
}
