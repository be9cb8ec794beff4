// Stand-in for net.minecraft.world.entity.animal.Animal (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.AgeableMob;

public abstract class Animal extends AgeableMob {}
