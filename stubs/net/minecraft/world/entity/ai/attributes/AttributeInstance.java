// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeInstance (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {}
