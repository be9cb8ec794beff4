// Stand-in for net.minecraft.client.model.geom.builders.MeshDefinition (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.model.geom.builders;

public class MeshDefinition {}
