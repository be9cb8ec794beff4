// Stand-in for net.minecraft.client.model.geom.PartPose (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.model.geom;

public class PartPose {}
