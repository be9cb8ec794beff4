// Stand-in for net.minecraft.world.item.ArmorMaterial (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item;

public interface ArmorMaterial {}
