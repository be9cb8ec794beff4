// Stand-in for net.minecraft.world.entity.monster.piglin.AbstractPiglin (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.monster.Monster;

public abstract class AbstractPiglin extends Monster {}
