// Stand-in for net.minecraft.world.level.block.BedBlock (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block;

public class BedBlock extends Block {}
