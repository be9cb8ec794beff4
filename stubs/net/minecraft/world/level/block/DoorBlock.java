// Stand-in for net.minecraft.world.level.block.DoorBlock (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block;

public class DoorBlock extends Block {}
