// Stand-in for net.minecraft.world.entity.MobType (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity;

public class MobType {}
