// Stand-in for net.minecraft.world.level.entity.EntityTypeTest (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.entity;

public interface EntityTypeTest<B, T extends B> {}
