// Stand-in for net.minecraft.client.model.geom.builders.LayerDefinition (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.model.geom.builders;

public class LayerDefinition {}
