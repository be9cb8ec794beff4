// Stand-in for net.minecraft.client.model.HierarchicalModel (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public abstract class HierarchicalModel<E extends Entity> extends EntityModel<E> {}
