// Stand-in for net.minecraft.world.level.block.BarrelBlock (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block;

public class BarrelBlock extends BaseEntityBlock {}
