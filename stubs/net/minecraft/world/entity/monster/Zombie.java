// Stand-in for net.minecraft.world.entity.monster.Zombie (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.monster;

public class Zombie extends Monster {}
