// Stand-in for net.minecraft.world.item.UseAnim (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item;

public enum UseAnim {
    NONE,
    EAT,
    DRINK,
    BLOCK,
    BOW,
    SPYGLASS
}
