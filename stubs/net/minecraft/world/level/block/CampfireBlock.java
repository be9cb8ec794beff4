// Stand-in for net.minecraft.world.level.block.CampfireBlock (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block;

public class CampfireBlock extends BaseEntityBlock {}
