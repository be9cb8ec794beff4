// Stand-in for net.minecraft.world.inventory.ContainerLevelAccess (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.inventory;

public interface ContainerLevelAccess {}
