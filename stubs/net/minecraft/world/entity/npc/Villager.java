// Stand-in for net.minecraft.world.entity.npc.Villager (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.npc;

public class Villager extends AbstractVillager {}
