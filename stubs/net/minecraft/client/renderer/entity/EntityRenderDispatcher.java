// Stand-in for net.minecraft.client.renderer.entity.EntityRenderDispatcher (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.renderer.entity;

public class EntityRenderDispatcher {}
