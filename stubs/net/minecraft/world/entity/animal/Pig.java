// Stand-in for net.minecraft.world.entity.animal.Pig (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.animal;

public class Pig extends Animal {}
