// Stand-in for net.minecraft.world.entity.monster.Witch (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.monster;

public class Witch extends Monster {}
