// Stand-in for net.minecraft.world.level.block.BaseFireBlock (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block;

public abstract class BaseFireBlock extends Block {}
