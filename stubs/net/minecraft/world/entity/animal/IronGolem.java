// Stand-in for net.minecraft.world.entity.animal.IronGolem (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.PathfinderMob;

public class IronGolem extends PathfinderMob {}
