// Stand-in for net.minecraft.world.entity.animal.Wolf (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.TamableAnimal;

public class Wolf extends TamableAnimal {}
