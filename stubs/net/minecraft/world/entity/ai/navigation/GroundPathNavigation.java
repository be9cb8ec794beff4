// Stand-in for net.minecraft.world.entity.ai.navigation.GroundPathNavigation (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.ai.navigation;

public class GroundPathNavigation extends PathNavigation {}
