// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeModifier (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

public class AttributeModifier {
    public enum Operation {
    }
}
