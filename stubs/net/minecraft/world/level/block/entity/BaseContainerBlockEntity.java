// Stand-in for net.minecraft.world.level.block.entity.BaseContainerBlockEntity (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;

public abstract class BaseContainerBlockEntity extends BlockEntity implements Container, MenuProvider {}
