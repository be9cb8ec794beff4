// Stand-in for net.minecraftforge.event.entity.SpawnPlacementRegisterEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event.entity;

import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.eventbus.api.Event;

public class SpawnPlacementRegisterEvent extends Event {
    private final Map<EntityType<?>, Placement<?>> placements;

    public SpawnPlacementRegisterEvent(Map<EntityType<?>, Placement<?>> placements) {
        this.placements = placements;
    }

    /**
     * The operation argument is ignored and any earlier entry is always replaced; Forge combines
     * predicates for its AND and OR operations.
     */
    public <T extends Entity> void register(EntityType<T> entityType, SpawnPlacements.Type placementType,
            Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        placements.put(entityType, new Placement<>(placementType, heightmap, predicate));
    }

    public record Placement<T extends Entity>(SpawnPlacements.Type placementType, Heightmap.Types heightmap,
            SpawnPlacements.SpawnPredicate<T> predicate) {
    }

    public enum Operation {
        REPLACE
    }
}
