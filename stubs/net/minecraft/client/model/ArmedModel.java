// Stand-in for net.minecraft.client.model.ArmedModel (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.model;

public interface ArmedModel {}
