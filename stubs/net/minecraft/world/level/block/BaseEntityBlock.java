// Stand-in for net.minecraft.world.level.block.BaseEntityBlock (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block;

public abstract class BaseEntityBlock extends Block implements EntityBlock {}
