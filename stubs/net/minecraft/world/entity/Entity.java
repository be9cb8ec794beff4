// Stand-in for net.minecraft.world.entity.Entity (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity;

public abstract class Entity {
    public enum RemovalReason {
    }
}
