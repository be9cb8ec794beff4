// Stand-in for net.minecraft.world.entity.ai.attributes.Attribute (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {}
