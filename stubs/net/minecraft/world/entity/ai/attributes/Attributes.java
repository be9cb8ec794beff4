// Stand-in for net.minecraft.world.entity.ai.attributes.Attributes (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {}
