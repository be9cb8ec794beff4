// Stand-in for net.minecraft.client.model.geom.ModelLayerLocation (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.model.geom;

public final class ModelLayerLocation {}
