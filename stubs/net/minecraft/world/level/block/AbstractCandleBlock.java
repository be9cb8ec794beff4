// Stand-in for net.minecraft.world.level.block.AbstractCandleBlock (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block;

public abstract class AbstractCandleBlock extends Block {}
