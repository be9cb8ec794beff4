// Stand-in for net.minecraft.world.level.block.TorchBlock (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block;

public class TorchBlock extends Block {}
