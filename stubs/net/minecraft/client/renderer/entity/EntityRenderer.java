// Stand-in for net.minecraft.client.renderer.entity.EntityRenderer (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {}
