// Stand-in for net.minecraft.world.entity.ai.navigation.PathNavigation (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.ai.navigation;

public abstract class PathNavigation {}
