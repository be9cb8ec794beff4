// Stand-in for net.minecraft.world.level.block.entity.LecternBlockEntity (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block.entity;

public class LecternBlockEntity extends BlockEntity {}
