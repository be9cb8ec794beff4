// Stand-in for net.minecraft.world.level.block.CandleBlock (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block;

public class CandleBlock extends AbstractCandleBlock {}
