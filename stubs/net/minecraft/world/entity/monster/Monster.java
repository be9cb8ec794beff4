// Stand-in for net.minecraft.world.entity.monster.Monster (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.PathfinderMob;

public abstract class Monster extends PathfinderMob implements Enemy {}
