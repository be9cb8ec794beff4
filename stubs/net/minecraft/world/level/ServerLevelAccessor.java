// Stand-in for net.minecraft.world.level.ServerLevelAccessor (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level;

public interface ServerLevelAccessor extends LevelAccessor {}
