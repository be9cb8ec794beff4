// Stand-in for net.minecraft.client.model.EntityModel (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> extends Model {}
