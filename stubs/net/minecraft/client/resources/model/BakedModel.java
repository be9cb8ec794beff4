// Stand-in for net.minecraft.client.resources.model.BakedModel (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.resources.model;

public interface BakedModel {}
