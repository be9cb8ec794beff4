// Stand-in for net.minecraft.world.level.block.ChestBlock (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block;

public class ChestBlock extends BaseEntityBlock {}
