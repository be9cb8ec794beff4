// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeSupplier (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

public class AttributeSupplier {
    public static class Builder {
    }
}
