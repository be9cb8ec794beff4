// Stand-in for net.minecraft.world.entity.npc.AbstractVillager (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.AgeableMob;

public abstract class AbstractVillager extends AgeableMob {}
