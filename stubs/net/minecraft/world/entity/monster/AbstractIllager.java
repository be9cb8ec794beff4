// Stand-in for net.minecraft.world.entity.monster.AbstractIllager (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.monster;

public abstract class AbstractIllager extends Monster {}
