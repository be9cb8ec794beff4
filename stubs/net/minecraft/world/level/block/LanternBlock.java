// Stand-in for net.minecraft.world.level.block.LanternBlock (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block;

public class LanternBlock extends Block {}
