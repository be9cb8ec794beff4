// Stand-in for net.minecraft.world.level.block.StairBlock (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block;

public class StairBlock extends Block {}
