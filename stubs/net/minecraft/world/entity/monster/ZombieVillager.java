// Stand-in for net.minecraft.world.entity.monster.ZombieVillager (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.monster;

public class ZombieVillager extends Zombie {}
