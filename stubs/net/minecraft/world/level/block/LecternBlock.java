// Stand-in for net.minecraft.world.level.block.LecternBlock (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block;

public class LecternBlock extends BaseEntityBlock {}
