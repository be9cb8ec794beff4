// Stand-in for net.minecraft.client.model.geom.builders.PartDefinition (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.model.geom.builders;

public class PartDefinition {}
