// Stand-in for net.minecraft.client.renderer.entity.EntityRendererProvider (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
    public static class Context {
    }
}
