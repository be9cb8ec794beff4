// Stand-in for net.minecraft.world.item.Tier (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item;

public interface Tier {}
