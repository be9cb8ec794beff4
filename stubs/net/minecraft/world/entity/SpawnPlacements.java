// Stand-in for net.minecraft.world.entity.SpawnPlacements (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity;

public class SpawnPlacements {
    public enum Type {
    }

    public interface SpawnPredicate<T extends Entity> {
    }
}
