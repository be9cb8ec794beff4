// Stand-in for net.minecraft.world.entity.TamableAnimal (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Animal;

public abstract class TamableAnimal extends Animal {}
