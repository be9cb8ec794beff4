// Stand-in for net.minecraft.client.renderer.item.ClampedItemPropertyFunction (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.renderer.item;

public interface ClampedItemPropertyFunction {}
